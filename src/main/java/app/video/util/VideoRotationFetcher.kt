/*
 * Reads a video's rotation metadata in degrees, falling back to 0 on failure.
 */
package app.video.util

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri

class VideoRotationFetcher(private val context: Context, private val uri: Uri) {

    fun fetch(): Int {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            val degrees = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            // A missing or empty value gives 0, and a non-numeric one throws
            // NumberFormatException, which the catch also turns into 0.
            degrees?.takeIf { it.isNotEmpty() }?.toInt() ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        } finally {
            // Runs on success and on failure, so every fetch frees its retriever.
            retriever.release()
        }
    }
}
