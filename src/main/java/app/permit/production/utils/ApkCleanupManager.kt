package app.permit.production.utils

import android.content.Context
import android.os.Build
import android.os.Environment
import android.util.Log

import java.io.File
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Deletes this app's installer APKs from the usual download folders. It runs in the background and
 * reports problems only through the log.
 */
object ApkCleanupManager {
    private const val TAG = "ApkCleanupManager"

    /**
     * Scans for and deletes APK installer packages of the app from the device
     */
    fun cleanupInstallerPackage(context: Context) {
        Log.d(TAG, "Starting APK cleanup process")

        // Run in IO dispatcher to prevent UI blocking
        CoroutineScope(Dispatchers.IO).launch {
            // The caller has already returned by now. Any exception ends the whole scan and is
            // only logged.
            try {
                // Locations where APK files might be stored
                val downloadDirs = listOf(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    File(Environment.getExternalStorageDirectory(), "Download")
                )

                // Package name pattern to match - escape dots properly
                val packagePrefix = Constants.PACKAGE_NAME.replace(".", "\\.")
                // The dots are escaped so they match literally. For example, "ng.com.permit.app"
                // becomes "ng\.com\.permit\.app", which matches "ng.com.permit.app-1.0.3.apk".
                // matches() tests the whole file name, ignoring case.
                val packagePattern = Pattern.compile(
                    ".*" + packagePrefix + ".*\\.apk",
                    Pattern.CASE_INSENSITIVE
                )

                // Search each directory for APK files
                for (dir in downloadDirs) {
                    // getExternalFilesDir returns null when external storage is unavailable. The
                    // first and third entries can point to the same folder.
                    if (dir == null || !dir.exists() || !dir.isDirectory) continue

                    Log.d(TAG, "Searching for APKs in: ${dir.absolutePath}")
                    // listFiles returns null on an I/O error or when access is denied.
                    val apkFiles = dir.listFiles() ?: continue

                    for (file in apkFiles) {
                        // The name is lowercased so ".APK" is accepted too.
                        if (file.isFile && file.name.lowercase().endsWith(".apk")) {
                            // Check if this is our app's APK
                            if (packagePattern.matcher(file.name).matches()) {
                                deleteApkFile(file)
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                // On Android 9+ we can try to read the APK's package name
                                try {
                                    // When the name does not match, the archive's manifest is read
                                    // instead. The result is null if the file cannot be parsed as
                                    // an APK.
                                    val info = context.packageManager.getPackageArchiveInfo(file.absolutePath, 0)
                                    if (info?.packageName == Constants.PACKAGE_NAME) {
                                        deleteApkFile(file)
                                    }
                                } catch (e: Exception) {
                                    Log.e(TAG, "Error checking APK contents: ${e.message}")
                                }
                            }
                        }
                    }
                }

                Log.d(TAG, "APK cleanup process completed")
            } catch (e: Exception) {
                Log.e(TAG, "Error during APK cleanup: ${e.message}")
            }
        }
    }

    private fun deleteApkFile(file: File) {
        try {
            // This skips files that are already gone, such as ones seen twice through overlapping
            // folders.
            if (file.exists()) {
                // Try to delete the file
                if (file.delete()) {
                    Log.d(TAG, "Successfully deleted APK file: ${file.absolutePath}")
                } else {
                    // If direct deletion fails, schedule deletion on exit
                    Log.e(TAG, "Failed to delete APK file: ${file.absolutePath}")
                    file.deleteOnExit()
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error deleting APK file: ${e.message}")
        }
    }
}
