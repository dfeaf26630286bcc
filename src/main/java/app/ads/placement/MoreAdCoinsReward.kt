/*
 * Placement more_ad_coins_reward whose isEnabled getter always returns false.
 */
package app.ads.placement

object MoreAdCoinsReward : AdPlacement2("more_ad_coins_reward") {

    override val isEnabled: Boolean
        get() = false

}
