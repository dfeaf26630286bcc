/*
 * Receives an ad request's outcomes, each tagged with its oid; only onFailed also gets the adId.
 */
package app.ad.listener

import ads.callbacks.AdModel
import app.ads.model.AdId as AdId2

interface AdEventListener {
  fun onLoaded(oid: String, adModel: AdModel)
  fun onRewarded(oid: String)
  fun onImpression(oid: String)
  fun onClosed(oid: String)
  fun onFailed(oid: String, adId: AdId2, errorMsg: String)
}
