/*
 * Reward placement for spin_page_reward whose isEnabled always reports false.
 */
package app.ads.placement

object SpinPageRewardPlacement : AdPlacement2("spin_page_reward") {

    override val isEnabled: Boolean
        get() = false
}
