/*
 * A list entry that carries no data and stands for a divider.
 */
package app.ui.item

object DividerItem : Item
