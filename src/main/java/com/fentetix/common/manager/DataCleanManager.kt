/*
 * Reports and clears the app's cache. cacheDirs picks the internal cache directory, plus the
 * external one when storage is mounted. getTotalCacheSize sums file lengths under them
 * recursively, and clearAllCache deletes their children but keeps the directories.
 */
package com.fentetix.common.manager

import android.content.Context
import android.os.Environment

import java.io.File

/**
 * 缓存大小与清理（内部缓存目录与外部缓存目录）
 */
object DataCleanManager {

    @JvmStatic
    fun getTotalCacheSize(context: Context?): String {
        if (context == null) return formatSize(0)
        return formatSize(cacheDirs(context).sumOf { folderSize(it) })
    }

    @JvmStatic
    fun clearAllCache(context: Context?): Boolean {
        if (context == null) return false
        // Returns true only if every child of every directory was deleted; a directory whose
        // listing returns null counts as cleared.
        return cacheDirs(context).all { dir -> dir.listFiles()?.all { it.deleteRecursively() } ?: true }
    }

    private fun cacheDirs(context: Context): List<File> {
        val dirs = mutableListOf(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            context.externalCacheDir?.let { dirs.add(it) }
        }
        return dirs
    }

    private fun folderSize(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { folderSize(it) } ?: 0 else file.length()

    /**
     * Example: 1536 bytes is 1.5 kb and gives "1.50KB"; anything under 1024 bytes shows "0K".
     */
    private fun formatSize(size: Long): String {
        val kb = size / 1024.0
        return when {
            kb < 1 -> "0K"
            kb < 1024 -> String.format("%.2fKB", kb)
            kb < 1024 * 1024 -> String.format("%.2fMB", kb / 1024)
            else -> String.format("%.2fGB", kb / 1024 / 1024)
        }
    }
}
