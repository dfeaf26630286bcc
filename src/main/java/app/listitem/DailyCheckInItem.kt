package app.listitem

/**
 * Row that holds a title and an integer count for the list.
 */
data class DailyCheckInItem(
    val title: String,
    val count: Int,
) : CoinsCenterItem
