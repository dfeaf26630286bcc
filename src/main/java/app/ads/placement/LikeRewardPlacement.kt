/*
 * Reward placement for the oid wallpaper_like_reward, built on AdPlacement2.
 */
package app.ads.placement

object LikeRewardPlacement : AdPlacement2("wallpaper_like_reward")
