/*
 * Shows the splash layout, then runs a task posted on the main looper after the delay. That task
 * starts the main screen and finishes the splash, so Back from the main screen does not return
 * here.
 */
package app.permit.production

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import app.permit.production.utils.Constants

/** The launcher: shows the splash for [Constants.SPLASH_DURATION] ms, then opens [MainActivity]. */
class SplashActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        Handler(Looper.getMainLooper()).postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }, Constants.SPLASH_DURATION.toLong())
    }
}
