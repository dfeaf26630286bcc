package app.ads.placement

/**
 * The placements some screens reach through one holder instead of by their object names.
 */
object AdPlacements {
    val continuousCoinsReward: ContinuousCoinsReward get() = ContinuousCoinsReward
    val diyBottomNativeBanner: DiyBottomNativeBanner get() = DiyBottomNativeBanner
}
