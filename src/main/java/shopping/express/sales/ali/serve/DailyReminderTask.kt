/*
 * Posts a daily promotional notification at 20:00 and keeps the alarm chain going.
 * scheduleNextReminder registers an alarm that broadcasts to this receiver. onReceive first books
 * the next alarm, then builds the notification. Building waits on an asynchronous bitmap load of
 * the app icon, so the notification appears only after that load calls back. The channel shared
 * with NotificationsCompat is created before each post.
 */
package shopping.express.sales.ali.serve

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.R
import shopping.express.sales.ali.data.ProductCategories
import shopping.express.sales.ali.ui.HotProductActivity
import java.util.Calendar
import java.util.Random

class DailyReminderTask : BroadcastReceiver() {
    /**
     * Fired by the alarm set in scheduleNextReminder.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // Without a context this returns before any alarm is booked, so the daily chain stops
        // here.
        if (context == null) {
            return
        }
        // The next alarm is booked before notifying, because on newer platforms the alarm fires
        // only once and this call is what keeps it daily.
        scheduleNextReminder()
        context.notify()
    }

    companion object {
        /**
         * This id is fixed, so a new reminder replaces an earlier one still on screen.
         */
        const val NOTIFICATION_DAILY_REMINDER_ID = 4444

        // Schedules the next reminder for 20:00, moving to the next day once that time has come
        fun scheduleNextReminder() {
            val context = GoodsApplication.applicationContext
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val timerIntent = Intent(context, DailyReminderTask::class.java)
            // Request code 0 with the same intent yields the same PendingIntent each time, so a
            // new alarm replaces the previous one instead of adding another.
            val pendingTimerIntent =
                PendingIntent.getBroadcast(context, 0, timerIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            val calendar = Calendar.getInstance()
            // Any hour after 20, or hour 20 at any minute, moves the alarm to tomorrow. At 19:59
            // it is set for today 20:00; at 20:00 or 21:30 it is set for tomorrow 20:00.
            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) > 20)
                calendar.add(Calendar.DAY_OF_YEAR, 1)
            else if (Calendar.getInstance()
                    .get(Calendar.HOUR_OF_DAY) == 20 && Calendar.getInstance()
                    .get(Calendar.MINUTE) >= 0
            )
                calendar.add(Calendar.DAY_OF_YEAR, 1)

            // Seconds and milliseconds are cleared too, so the trigger is exactly 20:00:00.000 and
            // not offset by the current time.
            calendar.set(Calendar.HOUR_OF_DAY, 20)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.set(Calendar.SECOND, 0)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This is a one-shot exact alarm that may fire in idle mode; it does not repeat by
                // itself.
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    calendar.timeInMillis,
                    pendingTimerIntent
                )
            } else {
                // Below Marshmallow a repeating daily alarm is used, which the system may deliver
                // late. RTC does not wake the device, so the alarm fires when the device next
                // wakes.
                alarmManager.setInexactRepeating(
                    AlarmManager.RTC,
                    calendar.timeInMillis,
                    AlarmManager.INTERVAL_DAY,
                    pendingTimerIntent
                )
            }
        }
    }

    private fun Context.notify() {
        val appIconResId = applicationInfo.icon
        // The notification is built only inside onResourceReady, so if the icon fails to load
        // nothing is posted.
        Handler(mainLooper).post {
            Glide
                .with(this)
                .asBitmap()
                .load(appIconResId)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        val context = this@notify
                        NotificationsCompat(context).createDefaultNoticeChannel()
                        // The system UI gets read access to the default notification sound URI so
                        // it can play that sound.
                        context.grantUriPermission(
                            "com.android.systemui",
                            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                        val builder =
                            NotificationCompat.Builder(context, NotificationsCompat.CHANNEL_ID_NOTICE)
                                .setContentTitle(getString(R.string.Daily_Reminder_Text))
                                .setContentText(getString(R.string.Daily_Promotion))
                                .setSound(
                                    RingtoneManager.getDefaultUri(
                                        RingtoneManager.TYPE_NOTIFICATION
                                    )
                                )
                                .setSmallIcon(R.drawable.ic_notification_hot)
                                .setLargeIcon(resource)
                                .setStyle(
                                    NotificationCompat.BigTextStyle().bigText(
                                        getString(R.string.Daily_Promotion)
                                    )
                                )


                        if (ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.VIBRATE
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                        }
                        // The LED is on for 500 ms and off for 2000 ms.
                        builder.setLights(Color.RED, 500, 2000)

                        // Private visibility hides the content on a secure lock screen, while
                        // NotificationsCompat sets the channel itself to public.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                        }
                        // The index runs from 0 up to the number of categories minus one, so each
                        // reminder may open a different category.
                        val categoryIndex = Random().nextInt(ProductCategories.values().size)
                        val goodsIntent = Intent(context, HotProductActivity::class.java)
                        goodsIntent.putExtra(
                            HotProductActivity.ParameterCategory,
                            ProductCategories.values()[categoryIndex]
                        )
                        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                        // swaps in the new category extra.
                        val resultPendingIntent = PendingIntent.getActivity(
                            context,
                            0,
                            goodsIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        builder.addAction(0, getString(R.string.Button_Open), resultPendingIntent)
                        builder.setContentIntent(resultPendingIntent)
                        val manager =
                            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        manager.notify(NOTIFICATION_DAILY_REMINDER_ID, builder.build())
                    }
                })
        }
    }
}
