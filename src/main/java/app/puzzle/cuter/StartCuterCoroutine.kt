package app.puzzle.cuter

class StartCuterCoroutine(private val cuter: PuzzleImageCuter) {

    /**
     * Any exception from cutPieces, including one thrown by onResult, is printed and becomes an
     * onFailure call.
     */
    suspend fun run() {
        try {
            cuter.cutPieces()
        } catch (e: Exception) {
            e.printStackTrace()
            cuter.onFailure?.invoke()
        }
    }

}
