/*
 * Declares a single-method callback that is handed a Uri.
 */
package app.livewallpaper

import android.net.Uri

interface OnUriCallback {
    open fun accept(uri: Uri)
}
