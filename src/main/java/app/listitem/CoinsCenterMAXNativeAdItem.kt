/*
 * Row that carries an AdEntry.MaxAdEntry native ad for the list.
 */
package app.listitem

import app.ads.model.AdEntry

data class CoinsCenterMAXNativeAdItem(
    val nativeAd: AdEntry.MaxAdEntry,
) : CoinsCenterItem
