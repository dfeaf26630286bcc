package app.listitem

/**
 * List row pairing a title with a count; equal fields give equal items.
 */
data class TitleCountItem(
    val title: String,
    val count: Int,
) : ListItem
