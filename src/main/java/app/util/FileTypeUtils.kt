/*
 * Guesses a file's image type from its first three bytes. It reads them, turns them into
 * upper-case hex and looks that text up in FILE_SIGNATURES. It returns an empty string when
 * nothing matches or reading fails. FileTypeUtils forwards to the same extension function for
 * callers that pass the file.
 */
package app.util

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale

private val FILE_SIGNATURES = mapOf(
    "FFD8FF" to "jpg",
    "89504E" to "png",
    "474946" to "gif",
    "524946" to "webp",
    "000001" to "ico",
    "424D36" to "bmp",
    "00000A" to "tga",
    "49492A" to "tif"
)

private fun bytesToHex(bytes: ByteArray): String {
    if (bytes.isEmpty()) {
        return ""
    } else {
        val builder = StringBuilder()
        for (i in bytes){
            // Each byte becomes two lower-case hex digits, because %02x on a Byte uses its 8-bit
            // unsigned form. For example, the bytes AB, 01, 0F give ab010f, which the caller
            // upper-cases to match the keys.
            val hv = String.format("%02x", i)
            builder.append(hv)
        }
        return builder.toString()
    }
}

fun File.getFileExtension(): String {
    var inputStream: FileInputStream? = null
    return try {
        inputStream = FileInputStream(path)
        val fileHead = ByteArray(3)
        inputStream.read(fileHead, 0, fileHead.size)
        FILE_SIGNATURES[bytesToHex(fileHead).uppercase(Locale.ENGLISH)] ?: ""
    } catch (e: IOException) {
        e.printStackTrace()
        ""
    } finally {
        try {
            inputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

object FileTypeUtils {

    fun getFileExtension(file: File): String = file.getFileExtension()
}
