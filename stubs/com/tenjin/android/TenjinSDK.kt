// Stand-in for the Tenjin attribution SDK (com.tenjin.android.TenjinSDK). There is no attribution
// server: each session start and purchase the app reports goes to the device log (tag TenjinSDK).
package com.tenjin.android

import android.content.Context
import android.util.Log

class TenjinSDK private constructor(private val packageName: String) {

    /** Reports a session start of the app. */
    fun connect() {
        Log.i(TAG, "connect $packageName")
    }

    /** Reports a completed purchase. */
    fun transaction(
        productId: String,
        currencyCode: String,
        quantity: Int,
        unitPrice: Double,
        purchaseData: String,
        dataSignature: String
    ) {
        Log.i(
            TAG,
            "transaction $packageName product=$productId quantity=$quantity price=$unitPrice $currencyCode " +
                "purchase=${purchaseData.length} chars signature=${dataSignature.length} chars"
        )
    }

    companion object {
        private const val TAG = "TenjinSDK"

        private var instance: TenjinSDK? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, apiKey: String): TenjinSDK =
            instance ?: TenjinSDK(context.packageName).also { instance = it }
    }
}
