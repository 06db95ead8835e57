/*
 * Runs the app from its launcher intent under Robolectric and checks that the splash hands over to
 * the main screen, which loads the app URL. A second test checks every generated resource id
 * against its type and name.
 */
package app.permit.production

import android.app.Activity
import android.content.Intent
import android.webkit.WebView

import app.permit.production.utils.Constants

import java.util.concurrent.TimeUnit

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Starts the app in Robolectric as a launcher would and prints each screen: `mvn test -Dtest=AppStartTest`. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun show(intent: Intent): Activity {
        // The next screen is found by the class name in the intent, then created, started and
        // resumed.
        val screen = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        println("screen: ${screen.simpleName}")
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    @Test
    fun start() {
        val splash = show(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // Advances the main looper clock by the splash delay so the posted hand-over runs.
        ShadowLooper.idleMainLooper(Constants.SPLASH_DURATION.toLong(), TimeUnit.MILLISECONDS)
        val main = show(shadowOf(splash).nextStartedActivity)
        val url = shadowOf(main.requireViewById<WebView>(R.id.webView)).lastLoadedUrl
        println("loaded: $url")

        assertTrue(splash is SplashActivity && splash.isFinishing && main is MainActivity)
        assertEquals("https://app-one.example/", url)
    }

    @Test
    fun everyFixedIdNamesItsResource() {
        for (type in R::class.java.declaredClasses) for (field in type.declaredFields) {
            val id = field.getInt(null)
            // R field names use underscores where resource names have dots, so dots are swapped
            // before the names are compared.
            assertEquals("${type.simpleName}/${field.name}", app.resources.getResourceTypeName(id) + "/" +
                app.resources.getResourceEntryName(id).replace('.', '_'))
        }
    }
}
