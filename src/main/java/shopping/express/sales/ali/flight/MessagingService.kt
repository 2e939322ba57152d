/*
 * Firebase push handler that turns incoming messages into local notifications. A message from the
 * advertisement topic shows a full-screen offer notification and logs an analytics event. Any
 * other message is parsed as a ProductPayload; if parsing succeeds, it shows a notification that
 * opens that product's detail screen. Both kinds go through notice, which creates the channel and
 * sets the shared appearance, and through manager for posting.
 */
package shopping.express.sales.ali.flight

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.app.NotificationCompat

import com.amplitude.api.Amplitude
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.Locale

import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.R
import shopping.express.sales.ali.connection.AmplitudeEvents
import shopping.express.sales.ali.connection.FlavorCompat
import shopping.express.sales.ali.flight.payloads.ProductPayload
import shopping.express.sales.ali.serve.NotificationsCompat
import shopping.express.sales.ali.ui.AliFeedOfferActivity
import shopping.express.sales.ali.ui.PromotionDetailsActivity

/**
 * Push messages: a product payload opens that product, a message of the advertisement topic opens
 * the offer screen.
 */
class MessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val from = remoteMessage.from
        // Both the bare topic name and its /topics/ form are accepted. Topic messages never reach
        // the product path.
        if (from == FlavorCompat.TOPIC_ADVERTISEMENT || from == "/topics/" + FlavorCompat.TOPIC_ADVERTISEMENT) {
            showAd()
            return
        }
        // When init returns null, the message shows nothing.
        ProductPayload.init(remoteMessage.data)?.let { showProduct(it) }
    }

    private fun showProduct(payload: ProductPayload) {
        // The same link form the share links use; ProductDetailsDataSource reads its "id".
        val link = Uri.parse(String.format(Locale.UK, "https://shop.example/product/?id=%d", payload.productId))
        val intent = Intent(this, PromotionDetailsActivity::class.java).setData(link)
        // PendingIntents are told apart by their intents, including the data URI. Each product
        // therefore gets its own PendingIntent, and a repeat push for the same product updates the
        // existing one.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val builder = notice(payload.title, payload.body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(payload.body))
            .setContentIntent(pendingIntent)
        // The product id doubles as the notification id, so a second push for the same product
        // replaces the first notification.
        manager().notify(payload.productId.toInt(), builder.build())
    }

    private fun showAd() {
        val intent = Intent(this, AliFeedOfferActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_AD_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val builder = notice(getString(R.string.Sale_Phrase_One), getString(R.string.Daily_Promotion))
            .setContentIntent(pendingIntent)
            .setFullScreenIntent(pendingIntent, true)
        // A fixed id means a new advertisement replaces the previous one, and cancelAd can find
        // it.
        manager().notify(NOTIFICATION_AD_ID, builder.build())
        Amplitude.getInstance().logEvent(AmplitudeEvents.EVENT_AD_SHOWN)
    }

    /**
     * The priority matters only below Android O. From O on, the importance of the channel created
     * by createDefaultNoticeChannel decides instead.
     */
    private fun notice(title: String, text: String): NotificationCompat.Builder {
        // The channel must exist before notify on O and later.
        NotificationsCompat(this).createDefaultNoticeChannel()
        return NotificationCompat.Builder(this, NotificationsCompat.CHANNEL_ID_NOTICE)
            .setSmallIcon(R.drawable.ic_notification_hot)
            .setContentTitle(title)
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
    }

    private fun manager() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    companion object {
        /**
         * Shared by showAd and cancelAd. Product notifications use their product id, so a product
         * whose id is 1121 would take the ad's slot.
         */
        const val NOTIFICATION_AD_ID = 1121

        /**
         * Withdraws the advertisement notification; both offer screens call it when they close.
         */
        @JvmStatic
        fun cancelAd() {
            (GoodsApplication.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .cancel(NOTIFICATION_AD_ID)
        }
    }
}
