package app.listitem

/**
 * List row pairing a title with an index value.
 */
data class TitleIndexItem(
    val title: String,
    val index: Int,
) : ListItem
