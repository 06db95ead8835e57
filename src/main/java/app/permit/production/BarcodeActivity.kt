/*
 * Opens a back-camera preview and a frame analyzer together and feeds each frame's brightness
 * plane to ZXing. On the first decode it sets the text as the result and finishes. CameraX calls
 * the analyzer on one background thread, so the result is set and the screen is finished on the
 * main thread. Frames without a code are dropped, so the screen stays open until a code is read or
 * the close button is pressed.
 */
package app.permit.production

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat

import app.permit.production.databinding.ActivityBarcodeBinding

import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer

import java.util.concurrent.Executors

/** Shows the back camera and returns the first barcode read in [MainActivity.EXTRA_RESULT]. */
class BarcodeActivity : ComponentActivity() {

    private lateinit var binding: ActivityBarcodeBinding
    /**
     * A single thread means analyzer calls never overlap, so one frame at a time uses the shared
     * reader.
     */
    private val cameraExecutor = Executors.newSingleThreadExecutor()
    private val reader = MultiFormatReader()

    /** Decodes the luminance plane of each frame with ZXing. */
    val analyzer = ImageAnalysis.Analyzer { image ->
        val plane = image.planes[0]
        // The bytes are copied out before close, because close hands the buffer back to the camera
        // for reuse.
        val bytes = ByteArray(plane.buffer.remaining()).also { plane.buffer.get(it) }
        // The row stride is used as the data width because rows may be padded, and the source is
        // cropped from the corner to width by height. For example, a stride of 704 with a width of
        // 640 keeps the first 640 bytes of each row.
        val source = PlanarYUVLuminanceSource(bytes, plane.rowStride, image.height, 0, 0, image.width, image.height, false)
        image.close()
        try {
            val text = reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
            runOnUiThread {
                setResult(RESULT_OK, Intent().putExtra(MainActivity.EXTRA_RESULT, text))
                finish()
            }
        } catch (e: ReaderException) {
            // No code in this frame
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBarcodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.closeButton.setOnClickListener { finish() }

        val providerFuture = ProcessCameraProvider.getInstance(this)
        providerFuture.addListener({
            try {
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(binding.viewFinder.surfaceProvider)
                val analysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
                analysis.setAnalyzer(cameraExecutor, analyzer)
                providerFuture.get().bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
            } catch (e: Exception) {
                Log.e("BarcodeActivity", "Camera could not start", e)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }
}
