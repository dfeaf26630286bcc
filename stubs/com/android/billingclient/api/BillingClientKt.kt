// Stand-in for the Kotlin extension of Play Billing's billing-ktx artifact (not served here): the suspend form of
// BillingClient.acknowledgePurchase that ProcessChildPurchaseTask calls, over the served client's listener form.
package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    suspendCoroutine { continuation ->
        acknowledgePurchase(params) { result -> continuation.resume(result) }
    }
