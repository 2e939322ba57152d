/*
 * Creates the high-importance notice channel that DailyReminderTask posts to, with sound, a red
 * light, optional vibration and public lock-screen visibility. On Oreo and later it must run
 * before anything is posted on that channel; on older versions it does nothing.
 */
package shopping.express.sales.ali.serve

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Build
import androidx.core.content.ContextCompat
import shopping.express.sales.ali.R

class NotificationsCompat(private val mContext: Context) {

    fun createDefaultNoticeChannel() {
        // Channels exist only from Oreo on; older versions take these settings from each
        // notification's builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = mContext.getString(R.string.Notification_Notice_Channel_Name)
            val description = mContext.getString(R.string.Notification_Notice_Channel_Description)
            val channel = NotificationChannel(
                CHANNEL_ID_NOTICE,
                name,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = description
            // The sound is the default notification sound, routed through the notification stream.
            channel.setSound(
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                    .build()
            )
            channel.lightColor = Color.RED
            channel.enableLights(true)
            // Vibration is turned on only when the VIBRATE permission is granted, matching the
            // check in DailyReminderTask.
            if (ContextCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.VIBRATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                channel.enableVibration(true)
            }
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            val notificationManager =
                mContext.getSystemService<NotificationManager>(NotificationManager::class.java)
            // Creating a channel whose id already exists makes no duplicate, so calling this
            // before every notification leaves one channel.
            notificationManager?.createNotificationChannel(channel)
        }
    }

    companion object {
        const val CHANNEL_ID_NOTICE = "NoticeChannel"
    }
}
