package app.listitem

import app.ads.model.AdEntry

/**
 * List row holding a MaxAdEntry; the data class supplies equality.
 */
data class WrappedAdItem(
    val nativeAd: AdEntry.MaxAdEntry,
) : ListItem
