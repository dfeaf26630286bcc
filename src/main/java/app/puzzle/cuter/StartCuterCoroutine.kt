package app.puzzle.cuter

import kotlin.coroutines.cancellation.CancellationException

class StartCuterCoroutine(private val cuter: PuzzleImageCuter) {

    /**
     * Any exception from cutPieces other than cancellation, including one thrown by onResult, is
     * printed and becomes an onFailure call.
     */
    suspend fun run() {
        try {
            cuter.cutPieces()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            cuter.onFailure?.invoke()
        }
    }

}
