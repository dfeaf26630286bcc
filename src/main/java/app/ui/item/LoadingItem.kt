/*
 * A data-free list entry marking a row that is still loading.
 */
package app.ui.item

object LoadingItem : Item
