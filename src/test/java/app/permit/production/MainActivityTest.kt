/*
 * Starts MainActivity under Robolectric with the build's constants. It checks deep links, the http
 * upgrade, the offline dialog and the exit confirmation. It also checks the round trip from the
 * page bridge to the barcode screen and back into page script.
 */
package app.permit.production

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView

import app.permit.production.utils.Constants

import java.lang.reflect.Proxy

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun start(intent: Intent = Intent()) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    private fun link(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    private fun webView(activity: Activity) = activity.requireViewById<WebView>(R.id.webView)
    private fun page(activity: Activity) = shadowOf(webView(activity))

    // Builds a WebResourceRequest proxy whose getUrl gives the parsed URL and whose every other
    // method answers true, so isForMainFrame is true.
    private fun request(url: String) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java))
    { _, method, _ -> if (method.name == "getUrl") Uri.parse(url) else true } as WebResourceRequest

    @Test
    fun loadsTheAppAndAsksBeforeLeaving() {
        val activity = start()
        assertEquals(Constants.APP_URL, page(activity).lastLoadedUrl)
        // The hidden ad view and the exit dialog mean this build runs with ads off and exit
        // confirmation on.
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.adView).visibility)

        activity.onBackPressed()
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun deepLinksLoadOnlyOnTheirDomain() {
        assertEquals("https://app-one.example/visits/7", page(start(link("https://app-one.example/visits/7"))).lastLoadedUrl)
        // A link to another host is ignored, so the start page loads.
        assertEquals(Constants.APP_URL, page(start(link("https://other.example/visits/7"))).lastLoadedUrl)
    }

    @Test
    fun httpGoesHttpsAndFailedPagesShowTheOfflineImage() {
        val webView = webView(start())
        val client = shadowOf(webView).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(webView, request("http://app-one.example/login")))
        assertEquals("https://app-one.example/login", shadowOf(webView).lastLoadedUrl)
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://app-one.example/home")))

        client.onReceivedError(webView, request(Constants.APP_URL), null)
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's only content view is the offline image; clicking it should dismiss the
        // dialog and reload once.
        dialog.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, shadowOf(webView).reloadInvocations)
    }

    @Test
    fun thePageOpensTheScannerAndGetsItsResult() {
        val activity = start()
        val screens = shadowOf(activity)
        // Robolectric records the permission request as a started activity, so it is taken off the
        // queue first.
        screens.nextStartedActivityForResult // the permission request
        val bridge = page(activity).getJavascriptInterface("Android") as MainActivity.PageBridge
        bridge.readNfc()
        // No screen starts here, so the test expects NFC reading to be off in this build.
        assertNull(screens.nextStartedActivityForResult)

        bridge.scanBarcode()
        val scan = screens.nextStartedActivityForResult.intent
        assertEquals(BarcodeActivity::class.java.name, scan.component!!.className)
        screens.receiveResult(scan, Activity.RESULT_OK, Intent().putExtra(MainActivity.EXTRA_RESULT, "GATE \"7\""))
        // The quotes in the scanned text come back escaped inside the JavaScript call.
        assertEquals("onBarcodeScanned(\"GATE \\\"7\\\"\")", page(activity).lastEvaluatedJavascript)
    }
}
