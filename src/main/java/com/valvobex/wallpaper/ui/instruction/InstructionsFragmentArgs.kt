/*
 * Typed navigation arguments for InstructionsFragment, converted to and from a Bundle. toBundle
 * writes five string entries, and fromBundle reads the same keys back, rebuilding an equal
 * instance. fromBundle requires every key to be present; content is the only one allowed to hold
 * null.
 */
package com.valvobex.wallpaper.ui.instruction

import android.os.Bundle
import androidx.navigation.NavArgs

data class InstructionsFragmentArgs(
    val requestKey: String,
    val title: String,
    val content: String?,
    val positiveText: String,
    val negativeText: String
) : NavArgs {
    /**
     * Button labels are stored under "positive_text" and "negative_text", not under the property
     * names. Any code reading the bundle directly must use these keys.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("requestKey", this.requestKey)
        result.putString("title", this.title)
        result.putString("content", this.content)
        result.putString("positive_text", this.positiveText)
        result.putString("negative_text", this.negativeText)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InstructionsFragmentArgs {
            // Sets the bundle's class loader to this class's loader before anything is read from
            // it.
            bundle.classLoader = InstructionsFragmentArgs::class.java.classLoader
            // Each required non-null argument follows the same pattern: a missing key and a key
            // mapped to null both throw IllegalArgumentException.
            val __requestKey : String?
            if (bundle.containsKey("requestKey")) {
                __requestKey = bundle.getString("requestKey")
                if (__requestKey == null) {
                    throw IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"requestKey\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            // Unlike the other arguments, content may be null but its key must still exist. For
            // example, "content" mapped to null yields content == null, while a bundle lacking
            // "content" throws.
            val __content : String?
            if (bundle.containsKey("content")) {
                __content = bundle.getString("content")
            } else {
                throw IllegalArgumentException("Required argument \"content\" is missing and does not have an android:defaultValue")
            }
            val __positiveText : String?
            if (bundle.containsKey("positive_text")) {
                __positiveText = bundle.getString("positive_text")
                if (__positiveText == null) {
                    throw IllegalArgumentException("Argument \"positive_text\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"positive_text\" is missing and does not have an android:defaultValue")
            }
            val __negativeText : String?
            if (bundle.containsKey("negative_text")) {
                __negativeText = bundle.getString("negative_text")
                if (__negativeText == null) {
                    throw IllegalArgumentException("Argument \"negative_text\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"negative_text\" is missing and does not have an android:defaultValue")
            }
            return InstructionsFragmentArgs(__requestKey, __title, __content, __positiveText,
                    __negativeText)
        }
    }
}
