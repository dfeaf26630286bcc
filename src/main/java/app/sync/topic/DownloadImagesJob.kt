/*
 * Fetches a notification task's large icon and big picture concurrently in the given scope. It
 * returns them through two Ref holders, which the caller reads after run finishes.
 */
package app.sync.topic

import android.content.Context
import android.graphics.Bitmap
import com.valvobex.wallpaper.data.model.notification.LocalNotificationTask
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class DownloadImagesJob(
    private val scope: CoroutineScope,
    private val largeIconRef: Ref.ObjectRef<Bitmap?>,
    private val bigPictureRef: Ref.ObjectRef<Bitmap?>,
    private val task: LocalNotificationTask,
    private val context: Context,
) {
    // Both bitmaps are loaded in parallel, then awaited in order.
    suspend fun run() {
        val largeIconJob = scope.async {
            task.getBigIconBitmap(context)
        }

        val bigPictureJob = scope.async {
            task.getBigPictureBitmap(context)
        }
        // If the first await throws, run stops there and bigPictureRef keeps its previous value.
        largeIconRef.element = largeIconJob.await()
        bigPictureRef.element = bigPictureJob.await()
    }
}
