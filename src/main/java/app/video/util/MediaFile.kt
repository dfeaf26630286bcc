/*
 * Helpers for reading a column from a content URI and for writing a Bitmap as a PNG file. Each
 * catches its own exceptions and signals failure with an empty string, false or null instead of
 * throwing.
 */
package app.video.util

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

val videoExtensions = hashSetOf("mp4")

/**
 * Reads the first column of projection from the first row, returning an empty string when the
 * cursor is null, the value is null or any step throws, including an empty result or a missing
 * column.
 */
fun queryColumnString(context: Context, contentUri: Uri, projection: Array<String>): String {
    var cursor: Cursor? = null
    try {
        cursor = context.contentResolver.query(contentUri, projection, null, null, null)
        if (cursor != null) {
            cursor.moveToFirst()
            return cursor.getString(cursor.getColumnIndex(projection[0])) ?: ""
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // Runs on every path, including the early return inside try.
        cursor?.close()
    }
    return ""
}

/**
 * Returns Bitmap.compress's result. PNG is lossless, so Android ignores quality here.
 */
fun saveBitmapAsPng(bitmap: Bitmap, outFile: File, quality: Int): Boolean {
    return try {
        FileOutputStream(outFile).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, it)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * The extension and the top-level function have the same JVM signature, so JvmName gives the
 * extension a different Java name to avoid a clash.
 */
@JvmName("queryColumnStringOf")
fun Context.queryColumnString(contentUri: Uri, projection: Array<String>): String =
    queryColumnString(this, contentUri, projection)

@JvmName("saveBitmapAsPngOf")
fun Bitmap.saveBitmapAsPng(outFile: File, quality: Int): Boolean =
    saveBitmapAsPng(this, outFile, quality)

/**
 * The file path held in the MediaStore "_data" column of the first row the query matches; null
 * when nothing matches or the query fails.
 */
fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
    uri ?: return null
    val column = MediaStore.MediaColumns.DATA
    try {
        // use closes the cursor on return or exception.
        context.contentResolver.query(uri, arrayOf(column), selection, selectionArgs, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Throws if the provider lacks the column; the catch then turns that into null.
                return cursor.getString(cursor.getColumnIndexOrThrow(column))
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}
