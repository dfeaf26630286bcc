package app.ui.callback

/**
 * Clicks on the DIY toolbar's confirm, move-up, move-down and back buttons.
 */
interface ItemActionListener {
    fun onConfirmClick()
    fun onMoveUpClick()
    fun onMoveDownClick()
    fun onBackClick()
}
