package app.ui.callback

/**
 * Callbacks for an item's attach, detach, select and dismiss events.
 */
interface ItemActionListener {
    fun onAttach()
    fun onDetach()
    fun onSelect()
    fun onDismiss()
}
