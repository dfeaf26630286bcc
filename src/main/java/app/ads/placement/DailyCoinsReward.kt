/*
 * Placement daily_coins_reward that reports isEnabled as false on every read.
 */
package app.ads.placement

object DailyCoinsReward : AdPlacement2("daily_coins_reward") {

    override val isEnabled: Boolean
        get() = false

}
