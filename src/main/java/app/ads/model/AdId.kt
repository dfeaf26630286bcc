/*
 * Identifies an ad unit by format, string value and priority; data class equality compares all
 * three.
 */
package app.ads.model

data class AdId(
    val format: Int,
    val value: String,
    val priority: Int
)
