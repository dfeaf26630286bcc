/*
 * Fixed list of subscription product IDs, in declaration order.
 */
package app.subscribe

object SubscriptionSkus {
    val SKUS = listOf(
        "app_full_sub_weekly",
        "app_full_sub_monthly",
        "app_full_sub_yearly",
        "app_sub_remove_ads_yearly",
    )
}
