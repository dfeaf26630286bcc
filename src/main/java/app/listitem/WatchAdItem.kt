/*
 * Row that holds a title and an integer index for the list.
 */
package app.listitem

data class WatchAdItem(
    val title: String,
    val index: Int,
) : CoinsCenterItem
