/*
 * Drives the barcode and NFC screens directly. The barcode analyzer is fed hand-built camera
 * frames, and the NFC screen is resumed with a shadow adapter that dispatches a tag. Each test
 * checks the status text or the result extra set before finish.
 */
package app.permit.production

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.widget.TextView

import androidx.camera.core.ImageProxy

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

import java.lang.reflect.Proxy
import java.nio.ByteBuffer

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReaderScreensTest {

    private val size = 240
    private fun status(screen: Activity) = screen.requireViewById<TextView>(R.id.statusText).text.toString()
    private fun result(activity: Activity) = shadowOf(activity).resultIntent?.getStringExtra(MainActivity.EXTRA_RESULT)

    /**
     * Builds a proxy of interface T whose every method returns answer applied to the method name.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?) =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    private fun frame(pixels: ByteArray): ImageProxy {
        val buffer = ByteBuffer.wrap(pixels)
        // The plane answers getRowStride with size and every other call, getBuffer among them,
        // with the buffer. The image answers getPlanes with the plane, close with null and
        // everything else, width and height included, with size.
        val plane = fake<ImageProxy.PlaneProxy> { if (it == "getRowStride") size else buffer }
        return fake { if (it == "getPlanes") arrayOf(plane) else if (it == "close") null else size }
    }

    @Test
    fun barcodeScreenReturnsTheFirstCode() {
        val scanner = Robolectric.buildActivity(BarcodeActivity::class.java).setup().get()
        // Every byte -1 is full brightness, a white frame with no code, so the screen stays open.
        scanner.analyzer.analyze(frame(ByteArray(size * size) { -1 }))
        assertFalse(scanner.isFinishing)

        val code = QRCodeWriter().encode("PERMIT-42", BarcodeFormat.QR_CODE, size, size)
        // Index i maps to column i % size and row i / size; set modules become 0, black, and the
        // rest -1, white.
        scanner.analyzer.analyze(frame(ByteArray(size * size) { if (code[it % size, it / size]) 0 else -1 }))
        assertTrue(scanner.isFinishing)
        assertEquals("PERMIT-42", result(scanner))
    }

    @Test
    fun nfcScreenSaysWhenThereIsNoNfc() {
        assertEquals("This device has no NFC", status(Robolectric.setupActivity(NfcActivity::class.java)))
    }

    @Test
    fun nfcScreenReturnsTheTagId() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val screen = Robolectric.buildActivity(NfcActivity::class.java).create()
        val adapter = shadowOf(NfcAdapter.getDefaultAdapter(screen.get()))
        adapter.setEnabled(true)
        screen.start().resume()
        adapter.dispatchTagDiscovered(Tag.createMockTag(byteArrayOf(0x04, 0x1A, -1), intArrayOf(), arrayOf(), 0))
        assertEquals("Tag read: 041AFF", status(screen.get()))
        assertEquals("041AFF", result(screen.get()))
    }
}
