/*
 * Provides one shared OkHttp client whose interceptor changes every outgoing request: it appends a
 * "sign" query parameter and replaces the User-Agent header. The client, the sign and the
 * user-agent string are each built on first access and then cached in a nullable field. Both
 * strings use the same random duid, which is generated once per process, so every request from one
 * run carries the same device id. The interceptor takes the factory's sign on first use and keeps
 * its own copy after that.
 */
package com.valvobex.wallpaper.data.source.remote

import android.content.res.Resources
import android.os.Build
import util.text.toSignature
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.util.Locale
import java.util.UUID

object OkHttpClientFactory {

    private var cachedOkHttpClient: OkHttpClient? = null

    val okHttpClient: OkHttpClient
        get() {
            // The first read builds the client, and later reads reuse it; the !! holds because the
            // field was assigned just before.
            if (cachedOkHttpClient == null) {
                cachedOkHttpClient = buildOkHttpClient()
            }
            return cachedOkHttpClient!!
        }

    private fun buildOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(RequestInterceptor())
            .build()
    }

    /**
     * Holds its own sign after the first request, so later requests skip the factory lookup.
     */
    class RequestInterceptor : Interceptor {
        private var sign: String? = null

        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()

            val originalUrl = originalRequest.url
            // The local sign shadows the field: it falls back to the factory value only while this
            // instance has none, and the next line stores it.
            var sign = sign
            if (sign == null) {
                sign = OkHttpClientFactory.sign
            }
            if (this.sign == null) this.sign = sign

            // addQueryParameter appends rather than replaces, so a URL that already had a sign
            // parameter would then carry two.
            val newUrl = originalUrl.newBuilder().addQueryParameter("sign", sign).build()

            val newRequest = originalRequest.newBuilder().apply {
                // Removing the header first leaves exactly one User-Agent, this one, on the
                // request.
                removeHeader("User-Agent")
                addHeader("User-Agent", userAgent)
                url(newUrl)
            }.build()

            return chain.proceed(newRequest)
        }
    }

    //Sign
    private val duid = UUID.randomUUID().toString().replace("-", "")

    val sign: String
        get() {
            if (cachedSign == null) {
                cachedSign = createSign()
            }
            return cachedSign!!
        }

    private var cachedSign: String? = null

    /**
     * The keys and values are joined without separators, e.g. "app_key" + key +
     * "app_version28duid" + duid, and toSignature turns that into the value that is sent.
     */
    private fun createSign(): String {
        val rawSign = String.format(
            Locale.ENGLISH,
            "app_key%1\$sapp_version%2\$sduid%3\$s",
            "YOUR_APP_KEY",
            "28",
            duid
        )
        return rawSign.toSignature()
    }

    //User Agent
    val userAgent: String
        get() {
            if (cachedUserAgent == null) {
                cachedUserAgent = createUserAgent()
            }
            return cachedUserAgent!!
        }
    private var cachedUserAgent: String? = null

    private fun createUserAgent(): String {
        val locale = Locale.getDefault()
        // A blank country or language falls back to "US" or "en", so neither slot in the header is
        // ever empty.
        val countryCode = locale.country.takeIf { it.isNotBlank() } ?: "US"
        val languageCode = locale.language.takeIf { it.isNotBlank() } ?: "en"
        // Locale.US keeps the numbers in ASCII digits whatever the default locale is. Example:
        // "com.wallpapers.tech.hd.valvobex/28 (<duid>/<key>) Country/US Language/en System/android
        // Version/33 Screen/440".
        return String.format(
            Locale.US,
            "%s/%s (%s/%s) Country/%s Language/%s System/%s Version/%s Screen/%s",
            "com.wallpapers.tech.hd.valvobex",
            "28",
            duid,
            "YOUR_APP_KEY",
            countryCode,
            languageCode,
            "android",
            Build.VERSION.SDK_INT.toString(),
            Resources.getSystem().displayMetrics.densityDpi
        )
    }
}
