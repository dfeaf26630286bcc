/*
 * Launches the given Intent unchanged and reads an integer from the
 * "start_activity_result_exit_ad" extra of a RESULT_OK reply. A cancelled result, a missing intent
 * or an absent extra all yield 0, so callers cannot tell these apart.
 */
package com.valvobex.wallpaper.ui.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class StartActivityShowExitAdContract : ActivityResultContract<Intent, Int?>() {
    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int? {
        return if (intent != null && resultCode == Activity.RESULT_OK) {
            intent.getIntExtra(
                "start_activity_result_exit_ad",
                0
            )
        } else 0
    }
}
