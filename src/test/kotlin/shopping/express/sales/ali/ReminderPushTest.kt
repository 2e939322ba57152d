/*
 * Covers the daily 8 pm reminder and the pushes MessagingService turns into notifications.
 * Start-up schedules a single RTC_WAKEUP alarm, and firing it posts the reminder and schedules the
 * next one. scheduleNextReminder is run under shifted default time zones to check which day it
 * picks. Pushes are fed straight to onMessageReceived with a base64 title and body, and each test
 * checks the posted notification, its content intent, or that nothing was posted.
 */
package shopping.express.sales.ali

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopping.express.sales.ali.data.ProductCategories
import shopping.express.sales.ali.flight.MessagingService
import shopping.express.sales.ali.serve.DailyReminderTask
import shopping.express.sales.ali.serve.NotificationsCompat
import shopping.express.sales.ali.ui.AliFeedOfferActivity
import shopping.express.sales.ali.ui.HotProductActivity
import shopping.express.sales.ali.ui.PromotionDetailsActivity
import java.util.Base64
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ReminderPushTest {
    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val notifications = shadowOf(manager)
    private val defaultZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(defaultZone)

    /**
     * Push titles and bodies travel base64-encoded; the text is taken as UTF-8 bytes.
     */
    private fun base64(text: String) = Base64.getEncoder().encodeToString(text.toByteArray())

    private fun push(from: String, data: Map<String, String>) =
        Robolectric.setupService(MessagingService::class.java).onMessageReceived(RemoteMessage(from, data))

    private fun Notification.title() = extras.getCharSequence(Notification.EXTRA_TITLE).toString()

    /**
     * Exactly one alarm must be scheduled; its trigger time is read as a calendar in the current
     * default zone.
     */
    private fun nextAlarmAt() = Calendar.getInstance().apply { timeInMillis = alarms.scheduledAlarms.single().triggerAtTime }

    private fun assertAtEightPm(at: Calendar) = assertEquals(listOf(20, 0, 0, 0),
        listOf(Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND).map { at.get(it) })

    @Test
    fun reminderSetAtStartPostsWhenItFiresAndSetsTheNextOne() {
        server
        val now = System.currentTimeMillis()
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertAtEightPm(nextAlarmAt())
        // The first alarm lies within a day from now.
        assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY)

        alarms.fireAlarm(alarm)
        idleUntil { notifications.allNotifications.isNotEmpty() }
        val reminder = notifications.getNotification(DailyReminderTask.NOTIFICATION_DAILY_REMINDER_ID)
        assertEquals(app.getString(R.string.Daily_Reminder_Text), reminder.title())
        assertEquals(NotificationsCompat.CHANNEL_ID_NOTICE, reminder.channelId)
        assertNotNull(manager.getNotificationChannel(NotificationsCompat.CHANNEL_ID_NOTICE))
        assertNotNull(reminder.getLargeIcon())
        val open = shadowOf(reminder.contentIntent).savedIntent
        assertEquals(HotProductActivity::class.java.name, open.component!!.className)
        assertTrue(open.getSerializableExtra(HotProductActivity.ParameterCategory) is ProductCategories)
        // Firing replaces the alarm with the next one, still at 8 pm.
        assertAtEightPm(nextAlarmAt())
    }

    @Test
    fun reminderIsForTomorrowFromEightPmOn() {
        server
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        // Before 20:00 the reminder is for today; at or after it, for tomorrow.
        for ((hour, days) in listOf(19 to 0, 20 to 1, 23 to 1)) {
            // A zone where the local time now is hour:MM.
            val offset = ((hour - utcHour) % 24 + 24) % 24
            // %+03d keeps the sign and two digits, as in GMT+04:00.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", if (offset > 12) offset - 24 else offset)))
            DailyReminderTask.scheduleNextReminder()
            val expected = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }
            val at = nextAlarmAt()
            assertAtEightPm(at)
            assertEquals("at $hour", expected.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR))
        }
    }

    @Test
    fun productPushOpensThatProduct() {
        server
        val before = server.popularity("promotion", 2)
        push("sender", mapOf("trace" to "cloud~>goods", "productId" to "2", "title" to base64("Чехол −20%"),
            "body" to base64("Only today"), "imageURL" to server.baseUrl + "img/2.jpg"))
        // The notification id is the pushed productId.
        val notification = notifications.getNotification(2)
        assertEquals("Чехол −20%", notification.title())
        assertEquals("Only today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        val open = shadowOf(notification.contentIntent).savedIntent
        // The tap opens a URI whose id query parameter is the product.
        assertEquals("2", open.data!!.getQueryParameter("id"))
        val details = Robolectric.buildActivity(PromotionDetailsActivity::class.java, open).setup()
        // Opening the details from that intent adds one to product 2's promotion popularity.
        idleUntil { server.popularity("promotion", 2) == before + 1 }
        details.pause().stop().destroy()
    }

    @Test
    fun pushWithWrongTraceOrFieldsPostsNothing() {
        server
        val good = mapOf("trace" to "cloud~>goods", "productId" to "5", "title" to base64("Camera"), "body" to base64("Now cheaper"))
        // Each variant breaks one rule: a wrong trace, a missing title, body or productId, a
        // non-numeric productId, or a title that is not base64. None of them may post.
        push("sender", good + ("trace" to "cloud~>other"))
        push("sender", good - "title")
        push("sender", good - "body")
        push("sender", good - "productId")
        push("sender", good + ("productId" to "five"))
        push("sender", good + ("title" to "not base64!"))
        assertEquals(0, notifications.size())
        // Without an image the push is still shown.
        push("sender", good)
        assertEquals("Camera", notifications.getNotification(5).title())
    }

    @Test
    fun advertisementPushShowsTheOfferUntilCancelled() {
        server
        // A message from the test topic with no data posts notification 1121, which opens
        // AliFeedOfferActivity until cancelAd removes it.
        push("/topics/test_service_android", emptyMap())
        val offer = shadowOf(notifications.getNotification(1121).contentIntent).savedIntent
        assertEquals(AliFeedOfferActivity::class.java.name, offer.component!!.className)
        MessagingService.cancelAd()
        assertNull(notifications.getNotification(1121))
    }
}
