/*
 * Single-method callback that BaseLayer.handleTap runs when a tap lands on the delete icon.
 */
package app.layer.callback

fun interface DeleteListener {
  fun onDelete()
}
