/*
 * Plants files in the public downloads folder and in the app's own downloads folder, runs the
 * installer cleanup and checks which files are gone.
 */
package app.permit.production.utils

import android.os.Environment.DIRECTORY_DOWNLOADS
import android.os.Environment.getExternalStoragePublicDirectory

import java.io.File

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class ApkCleanupManagerTest {

    private fun file(dir: File?, name: String) = File(dir!!.apply { mkdirs() }, name).apply { writeText(name) }

    @Test
    fun deletesThisAppsApksOnly() {
        val app = RuntimeEnvironment.getApplication()
        val ours = file(getExternalStoragePublicDirectory(DIRECTORY_DOWNLOADS), "ng.com.permit.app-1.0.3.apk")
        val other = file(ours.parentFile, "com.example.other-2.0.apk")
        val notes = file(ours.parentFile, "ng.com.permit.app-notes.txt")
        // The app's own folder is searched second: once its APK is gone, the first one is done.
        val last = file(app.getExternalFilesDir(DIRECTORY_DOWNLOADS), "Permit-NG.COM.PERMIT.APP.APK")

        ApkCleanupManager.cleanupInstallerPackage(app)
        val deadline = System.currentTimeMillis() + 10_000
        // The deletion may finish after the call returns, so the test polls for up to ten seconds
        // until the last file vanishes.
        while (last.exists() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertFalse(last.exists() || ours.exists())
        // Only names that hold the app id and end in .apk are removed, in any letter case. Another
        // package's APK and a non-APK file with the id are kept.
        assertTrue(other.exists() && notes.exists())
    }
}
