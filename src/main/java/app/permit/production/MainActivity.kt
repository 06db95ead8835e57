/*
 * Builds the main screen around a WebView. onCreate sets window flags and optional services, asks
 * for permissions and configures the WebView, then loads an accepted deep link or the app URL. The
 * WebView client keeps links on the allowed domain, upgrades http and shows an offline image when
 * the main page fails. Pages open the native reader screens through the Android bridge, and their
 * results return through onActivityResult as calls to page JavaScript.
 */
package app.permit.production

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import app.permit.production.databinding.ActivityMainBinding
import app.permit.production.utils.ApkCleanupManager
import app.permit.production.utils.Constants

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp

import org.json.JSONObject

/** Shows the web app in a WebView, with the options that [Constants] sets. */
class MainActivity : Activity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Constants.FULL_SCREEN) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (Constants.DISABLE_SCREEN_CAPTURE) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (Constants.ENABLE_FIREBASE) FirebaseApp.initializeApp(this)
        if (Constants.DELETE_APK_AFTER_INSTALL) ApkCleanupManager.cleanupInstallerPackage(this)
        askForPermissions()

        if (Constants.ENABLE_ADMOB) {
            MobileAds.initialize(this)
            binding.adView.loadAd(AdRequest.Builder().build())
        } else {
            binding.adView.visibility = View.GONE
        }

        binding.swipeRefresh.isEnabled = Constants.PULL_TO_REFRESH
        binding.swipeRefresh.setOnRefreshListener { binding.webView.reload() }
        setUpWebView()
        binding.webView.loadUrl(deepLink(intent) ?: Constants.APP_URL)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent that is not an accepted deep link leaves the current page as it is.
        deepLink(intent)?.let { binding.webView.loadUrl(it) }
    }

    /**
     * Returns the intent's URI only when deep links are on, the action is VIEW and the host equals
     * the deep link domain exactly. Any other host, a subdomain included, gives null.
     */
    private fun deepLink(intent: Intent): String? = intent.data?.takeIf {
        Constants.DEEP_LINK_ENABLED && intent.action == Intent.ACTION_VIEW && it.host == Constants.DEEP_LINK_DOMAIN
    }?.toString()

    private fun askForPermissions() {
        // Each permission is paired with its on/off constant. Only those switched on and not yet
        // granted are asked for, all in one request, and nothing is asked when none remain.
        val missing = mapOf(
            Manifest.permission.ACCESS_FINE_LOCATION to Constants.ACCESS_FINE_LOCATION_PERMISSION,
            Manifest.permission.ACCESS_COARSE_LOCATION to Constants.ACCESS_COARSE_LOCATION_PERMISSION,
            Manifest.permission.RECORD_AUDIO to Constants.RECORD_AUDIO_PERMISSION,
            Manifest.permission.READ_EXTERNAL_STORAGE to Constants.READ_EXTERNAL_STORAGE_PERMISSION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE to Constants.WRITE_EXTERNAL_STORAGE_PERMISSION,
            Manifest.permission.CAMERA to Constants.ACCESS_CAMERA_PERMISSION,
            Manifest.permission.POST_NOTIFICATIONS to Constants.NOTIFICATION_PERMISSION
        ).filter { it.value && checkSelfPermission(it.key) != PackageManager.PERMISSION_GRANTED }.keys
        if (missing.isNotEmpty()) requestPermissions(missing.toTypedArray(), 1)
    }

    private fun setUpWebView() {
        val settings = binding.webView.settings
        // JavaScript and DOM storage follow one flag, and the bridge is added only when that flag
        // is on, so a page with scripts off has no Android object.
        settings.javaScriptEnabled = Constants.JAVASCRIPT_APIS_ENABLED
        settings.domStorageEnabled = Constants.JAVASCRIPT_APIS_ENABLED
        settings.setSupportZoom(Constants.SUPPORT_ZOOM)
        settings.builtInZoomControls = Constants.SUPPORT_ZOOM
        settings.saveFormData = Constants.SAVE_FORM_DATA
        settings.setGeolocationEnabled(Constants.ENABLE_GPS)
        if (Constants.USER_AGENT.isNotEmpty()) settings.userAgentString = Constants.USER_AGENT
        if (Constants.JAVASCRIPT_APIS_ENABLED) binding.webView.addJavascriptInterface(PageBridge(), "Android")

        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val uri = request.url
                // The domain check runs first, so an off-domain link opens in another app through
                // the system even when it is http, and only an exact host match stays in the
                // WebView.
                if (Constants.RESTRICT_TO_DOMAIN && uri.host != Constants.DOMAIN_RESTRICTED) {
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                    return true
                }
                if (Constants.HTTPS_ONLY && uri.scheme == "http") {
                    // Loading the https form and returning true cancels the original request. An
                    // http login link, for example, reloads with the same host and path under
                    // https.
                    view.loadUrl(uri.buildUpon().scheme("https").build().toString())
                    return true
                }
                return false
            }

            override fun onPageFinished(view: WebView, url: String) {
                binding.swipeRefresh.isRefreshing = false
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError?) {
                // Only a failed main page shows the offline image; failures of images or scripts
                // inside a page are ignored.
                if (request.isForMainFrame) showOfflineDialog()
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                // Answers each prompt from ENABLE_GPS and keeps no decision, so the page is
                // answered afresh on its next request.
                callback.invoke(origin, Constants.ENABLE_GPS, false)
            }
        }
    }

    /** A tap on the offline image closes it and reloads. */
    private fun showOfflineDialog() {
        val dialog = Dialog(this, R.style.FullScreenDialog)
        dialog.setContentView(ImageView(this).apply {
            setImageResource(R.drawable.no_internet)
            setOnClickListener {
                dialog.dismiss()
                binding.webView.reload()
            }
        })
        dialog.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back walks the WebView history first; only on the first page does it confirm the exit or
        // fall back to the default close.
        when {
            binding.webView.canGoBack() -> binding.webView.goBack()
            Constants.CONFIRM_ON_EXIT -> AlertDialog.Builder(this)
                .setMessage("Exit ${getString(R.string.app_name)}?")
                .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            else -> super.onBackPressed()
        }
    }

    /** What the page can call as `Android.scanBarcode()` and `Android.readNfc()`. */
    inner class PageBridge {
        /**
         * These methods are called from the WebView's script thread, not the main thread, and each
         * does nothing when its feature constant is off.
         */
        @JavascriptInterface
        fun scanBarcode() {
            if (Constants.ENABLE_BARCODE) {
                startActivityForResult(Intent(this@MainActivity, BarcodeActivity::class.java), REQUEST_BARCODE)
            }
        }

        @JavascriptInterface
        fun readNfc() {
            if (Constants.ENABLE_NFC) startActivityForResult(Intent(this@MainActivity, NfcActivity::class.java), REQUEST_NFC)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val value = data?.getStringExtra(EXTRA_RESULT)
        // A cancelled screen or a missing value calls nothing on the page.
        if (resultCode != RESULT_OK || value == null) return
        // Any request code other than the barcode one is taken as an NFC result.
        val callback = if (requestCode == REQUEST_BARCODE) "onBarcodeScanned" else "onNfcRead"
        // JSONObject.quote turns the value into a JavaScript string literal, so GATE "7" becomes
        // onBarcodeScanned("GATE \"7\"") and cannot break out of the call.
        binding.webView.evaluateJavascript("$callback(${JSONObject.quote(value)})", null)
    }

    companion object {
        /**
         * The key that both reader screens use to return their value.
         */
        const val EXTRA_RESULT = "result"
        private const val REQUEST_BARCODE = 1
        private const val REQUEST_NFC = 2
    }
}
