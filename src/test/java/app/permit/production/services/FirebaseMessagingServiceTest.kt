/*
 * Checks that the messaging service posts a notification only for a message carrying notification
 * fields. The posted notification must have the given title, body and default channel, and a tap
 * on it must open MainActivity. Messages are built straight from bundle entries, and the service's
 * notification manager shadow lists what was posted.
 */
package app.permit.production.services

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle

import app.permit.production.MainActivity

import com.google.firebase.messaging.RemoteMessage

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirebaseMessagingServiceTest {

    private fun message(vararg values: String) =
        RemoteMessage(Bundle().apply { values.forEach { putString(it.substringBefore('='), it.substringAfter('=')) } })

    @Test
    fun onlyANotificationPayloadPostsANotificationThatOpensMainActivity() {
        val service = Robolectric.setupService(FirebaseMessagingService::class.java)
        val posted = shadowOf(service.getSystemService(NotificationManager::class.java))
        service.onMessageReceived(message("status=approved"))
        // A message with only a data entry posts nothing.
        assertTrue(posted.allNotifications.isEmpty())

        service.onMessageReceived(message("gcm.n.e=1", "gcm.n.title=Gate", "gcm.n.body=Visitor waiting"))
        val shown = posted.allNotifications.single()
        assertEquals("Gate", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Visitor waiting", shown.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("fcm_default_channel", shown.channelId)
        assertEquals(MainActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
    }
}
