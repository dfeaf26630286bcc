/*
 * Resolves and creates the DIY storage directories, preferring the primary external app-specific
 * cache or files directory and falling back to internal storage. Path helpers pass through
 * ensureDirectory, so callers get a directory that was created if possible. Crop and temp helpers
 * only build timestamped paths, and the delete helpers remove whole directories. createDiyFile
 * makes a new timestamped folder under a type subfolder.
 */
package app.diy.resource

import android.net.Uri
import androidx.core.content.ContextCompat
import com.valvobex.wallpaper.WallpaperApplication
import java.io.File

/**
 * DIY 文件管理工具类
 * 
 * 管理以下目录结构：
 * - cache/crop/         裁剪图片缓存
 * - files/diy/temp/     临时文件（png 图片、zip 文件）
 * - files/diy/photo/    永久存储的 DIY Photo 壁纸
 * - files/diy/video/    永久存储的 DIY Video 壁纸
 * - files/diy/parallax/ 永久存储的 DIY Parallax 壁纸
 * - files/diy/gravity/  永久存储的 DIY Gravity 壁纸
 */
object DiyFileHelper {
    
    // ========== 目录获取 ==========
    
    /**
     * 获取缓存文件子目录（优先外部缓存；失败回退内部缓存）
     */
    fun getCacheSubDir(subPath: String): File {
        val context = WallpaperApplication.getContext()
        val baseDir = run {
            try {
                // 优先外部缓存：ContextCompat.getExternalCacheDirs
                val externalCacheDirs = ContextCompat.getExternalCacheDirs(context)
                // Entry 0 is the primary external volume and can be null when that storage is
                // unavailable; control then falls through to the internal cache. Unlike
                // getFilesSubDir, a non-null entry is returned even if ensureDirectory fails.
                if (externalCacheDirs.isNotEmpty()) externalCacheDirs[0]?.let {
                    ensureDirectory(it)
                    return@run it
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
            // 回退内部缓存
            context.cacheDir
        }
        val targetDir = File(baseDir, subPath)
        ensureDirectory(targetDir)
        return targetDir
    }
    
    /**
     * 获取文件子目录（优先外部文件；失败回退内部文件）
     */
    fun getFilesSubDir(subPath: String): File {
        val context = WallpaperApplication.getContext()
        val baseDir = run {
            try {
                // 优先外部文件：ContextCompat.getExternalFilesDirs(..., null)
                val externalFilesDirs = ContextCompat.getExternalFilesDirs(context, null)
                if (externalFilesDirs.isNotEmpty()) externalFilesDirs[0]?.let {
                    ensureDirectory(it)
                    // The external directory is used only if it exists as a directory after the
                    // mkdirs attempt; otherwise the internal files directory is used.
                    if (it.exists() && it.isDirectory) return@run it
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
            // 回退内部文件
            context.filesDir.also { ensureDirectory(it) }
        }
        val targetDir = File(baseDir, subPath)
        ensureDirectory(targetDir)
        return targetDir
    }

    // ========== 目录确保 ==========

    fun ensureDirectory(dir: File?): Boolean {
        if (dir == null) return false
        // Returns true if the directory is already there, otherwise the mkdirs result, which is
        // false when a plain file occupies the path.
        return if (dir.exists() && dir.isDirectory) true else dir.mkdirs()
    }

    // ========== Crop 文件管理 ==========
    
    fun createCropUri(): Uri {
        // Only the path is built; no file is created, and two calls in the same millisecond
        // produce the same name.
        val file = File(getCacheSubDir("crop"), "crop_${System.currentTimeMillis()}.png")
        return Uri.fromFile(file)
    }
    
    /**
     * 删除所有 crop 文件
     */
    fun deleteCropFiles(): Any {
        return try {
            // Removes the crop directory itself as well as its contents; the next getCacheSubDir
            // call recreates it.
            getCacheSubDir("crop").deleteRecursively()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    // ========== Temp 文件管理 ==========
    
    /**
     * 创建临时图片文件
     * @param prefix PNG 图片前缀
     */
    fun createTempFile(prefix: String): File {
        val fileName = "${prefix}_${System.currentTimeMillis()}.png"
        return File(getFilesSubDir("diy/temp"), fileName)
    }

    /**
     * 创建临时 Zip 文件
     */
    fun createZipFile(type: Int): File {
        // Any type other than 2, 3 or 4 gets no prefix, so the zip is named by timestamp alone.
        val prefix = when (type) {
            2 -> "video_"
            3 -> "parallax_"
            4 -> "gravity_"
            else -> ""
        }
        val fileName = "$prefix${System.currentTimeMillis()}.zip"
        return File(getFilesSubDir("diy/temp"), fileName)
    }
    
    /**
     * 删除所有临时文件
     */
    fun deleteTempFiles(): Any {
        return try {
            getFilesSubDir("diy/temp").deleteRecursively()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    // ========== Diy 文件管理 ==========

    
    /**
     * 根据类型创建以时间戳命名的目标目录
     * 规则: diy/{类型}/{时间戳}
     */
    fun createDiyFile(type: Int): File {
        val timestamp = System.currentTimeMillis()
        val folderName = when (type) {
            4 -> "gravity/$timestamp"
            3 -> "parallax/$timestamp"
            2 -> "video/$timestamp"
            else -> "photo/$timestamp"
        }
        // getFilesSubDir creates the folder at once, so each call leaves a new empty directory
        // until content is written into it.
        return getFilesSubDir("diy/$folderName")
    }
}
