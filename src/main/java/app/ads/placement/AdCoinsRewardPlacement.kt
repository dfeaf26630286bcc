/*
 * Ad placement with id ad_coins_reward whose isEnabled is false, so the base class's remove-ads
 * check never blocks it.
 */
package app.ads.placement

object AdCoinsRewardPlacement : AdPlacement2("ad_coins_reward") {
    override val isEnabled: Boolean
        get() = false
}
