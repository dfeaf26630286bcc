/*
 * Launches a caller-built Intent unchanged and turns the returned result into an Int code.
 */
package com.valvobex.wallpaper.ui.puzzle

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class StartPuzzleActivityContract : ActivityResultContract<Intent, Int>() {
    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        // A non-OK result, a missing intent, or a missing "result_code" extra all yield 2.
        return if (intent == null || resultCode != Activity.RESULT_OK) {
            2
        } else {
            intent.getIntExtra("result_code", 2)
        }
    }

    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }
}
