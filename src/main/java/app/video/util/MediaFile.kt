package app.video.util

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

val videoExtensions = hashSetOf("mp4")

fun queryColumnString(context: Context, contentUri: Uri, projection: Array<String>): String {
    var cursor: Cursor? = null
    try {
        cursor = context.contentResolver.query(contentUri, projection, null, null, null)
        if (cursor != null) {
            cursor.moveToFirst()
            // Reads only the first projection column. On an empty result moveToFirst fails and
            // getString throws, so this returns an empty string.
            return cursor.getString(cursor.getColumnIndex(projection[0])) ?: ""
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        cursor?.close()
    }
    return ""
}

fun saveBitmapAsPng(bitmap: Bitmap, outFile: File, quality: Int): Boolean {
    return try {
        FileOutputStream(outFile).use {
            // Returns compress's own success flag. PNG is lossless, so quality has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, it)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}
