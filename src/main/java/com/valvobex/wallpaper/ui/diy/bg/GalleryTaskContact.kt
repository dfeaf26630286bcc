/*
 * Lets an activity or fragment launch an image pick through the Activity Result API and receive
 * the picked Uri.
 */
package com.valvobex.wallpaper.ui.diy.bg

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

class GalleryTaskContact : ActivityResultContract<String, Uri?>() {
    /**
     * The launch input becomes the intent's MIME type.
     */
    override fun createIntent(context: Context, input: String): Intent {
        val intent = Intent(
            Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        ).apply {
            this.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            this.type = input
        }
        return intent
    }

    /**
     * A cancelled pick or a missing result intent gives null. Otherwise the result intent's data
     * is returned, and that data can itself be null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        return if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
    }

}
