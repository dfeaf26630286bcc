package app.ad.listener

/**
 * Base class with empty ad event hooks; subclasses override the ones they need.
 */
open class AdEventLogger {

  /** Called when an ad is loaded. */
  open fun logLoaded(
    oid: String,
  ) {
  }

  /** Called when an ad fails to show or load. */
  open fun logFailed(
    oid: String,
    errorMsg: String,
  ) {
  }

  /** Called when an ad is rewarded. */
  open fun logRewarded(
    oid: String,
  ) {
  }

  /** Called when an ad impression is recorded. */
  open fun logImpression(
    oid: String,
  ) {
  }

  /** Called when an ad is closed. */
  open fun logClosed(
    oid: String,
  ) {
  }
}
