/*
 * Ad placement continuous_coins_reward, inheriting all behavior from AdPlacement2 unchanged.
 */
package app.ads.placement

object ContinuousCoinsReward : AdPlacement2("continuous_coins_reward")
