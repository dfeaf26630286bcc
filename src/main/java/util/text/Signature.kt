package util.text

import java.security.MessageDigest

/**
 * The request signature: the lower-case hex MD5 digest of the UTF-8 text, e.g. of the joined
 * "app_key…app_version…duid…" parameters that OkHttpClientFactory signs.
 */
fun String.toSignature(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }

@JvmName("signatureOf")
fun toSignature(text: String): String = text.toSignature()
