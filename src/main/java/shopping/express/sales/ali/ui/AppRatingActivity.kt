/*
 * Shows a dimmed five-star rating dialog and routes the user by the chosen score. onCreate injects
 * the ConfigManager, reads whether the caller wants a plain finish, and wires up the stars, the
 * send and close buttons and the backdrop. Each star tap updates the shared rating field through
 * StarOnClickListener, and clickSend later reads that field: a score of 5 opens the app's store
 * page, and any other score opens a feedback form. Close, back and send all leave through doQuit,
 * while a tap on the backdrop uses a transition finish regardless of the caller's flag.
 */
package shopping.express.sales.ali.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import javax.inject.Inject
import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.R
import shopping.express.sales.ali.connection.ConfigManager

class AppRatingActivity : AppCompatActivity() {

    /**
     * Filled by the appComponent.inject call at the start of onCreate, so it must not be read
     * before then.
     */
    @Inject
    lateinit var configManager: ConfigManager

    /**
     * Set from the kValueQuitNeeded extra; true makes doQuit call finish instead of
     * finishAfterTransition.
     */
    private var isQuitNeeded = false
    /**
     * Score from 1 to 5 set by StarOnClickListener; it stays 0 until a matching star is tapped,
     * and clickSend treats 0 like any score below 5.
     */
    private var rating = 0

    override fun onCreate(savedInstanceState: Bundle?) {

        (applicationContext as GoodsApplication).appComponent.inject(this)

        // Dims the activity underneath to 55 percent so the dialog-style layout stands out.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes.dimAmount = 0.55f
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_daily_rating)

        // A missing intent or a missing extra both yield false.
        isQuitNeeded = intent?.getBooleanExtra(kValueQuitNeeded, false)
                ?: false

        val listener = StarOnClickListener()
        findViewById<ImageView>(R.id.star1).setOnClickListener(listener)
        findViewById<ImageView>(R.id.star2).setOnClickListener(listener)
        findViewById<ImageView>(R.id.star3).setOnClickListener(listener)
        findViewById<ImageView>(R.id.star4).setOnClickListener(listener)
        findViewById<ImageView>(R.id.star5).setOnClickListener(listener)
        findViewById<CardView>(R.id.cardContent).setOnClickListener {
            // consume clicks so they don't reach the background
        }
        // Tapping the backdrop outside the card closes with a transition finish, bypassing doQuit
        // and the isQuitNeeded flag.
        findViewById<RelativeLayout>(R.id.activity_daily_rating).setOnClickListener {
            ActivityCompat.finishAfterTransition(this)
        }
        findViewById<AppCompatButton>(R.id.clickSend).setOnClickListener {
            clickSend()
        }
        findViewById<ImageButton>(R.id.buttonClose).setOnClickListener {
            clickClose()
        }
    }

    private fun clickClose() {
        doQuit()
    }

    private fun clickSend() {
        // Only a full score goes to the store; lower scores go to the feedback form.
        if (rating == 5) {
            // The market scheme needs an app that handles it; if starting it throws, the web store
            // page for the same package id is tried instead, and a failure there is not caught.
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("market://details?id=$packageName")
                ActivityCompat.startActivity(this, intent, null)
            } catch (e: Throwable) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                ActivityCompat.startActivity(this, intent, null)
            }
            Toast.makeText(this, R.string.Label_Rate_Google_Play, Toast.LENGTH_SHORT).show()
            doQuit()
        } else {
            // A failure to open the feedback page is swallowed so the dialog still closes.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://feedback.example/rating-form"))
                startActivity(intent)
            } catch (ignore: Exception) {
            }
            doQuit()
        }
        // Runs after doQuit in either branch; finish only schedules the close, so the flag is
        // still written.
        configManager.isRatingSent = true
    }

    override fun onBackPressed() {
        doQuit()
    }

    /**
     * finish closes without a transition, while finishAfterTransition first plays any exit
     * transition.
     */
    private fun doQuit() {
        if (isQuitNeeded) {
            finish()
        } else {
            ActivityCompat.finishAfterTransition(this)
        }
    }

    inner class StarOnClickListener : View.OnClickListener {
        private val star = R.drawable.rating_bar_gray
        private val star_filled = R.drawable.rating_bar_yellow

        /**
         * Resets all five stars to gray, then fills from the first star up to the tapped one and
         * stores that count; for example, tapping the third star fills stars 1 to 3 and sets
         * rating to 3. The checks compare against ids from the chinese.goods.online.cheap R class,
         * so a view id matching none of them leaves every star gray and rating unchanged.
         */
        override fun onClick(view: View) {
            findViewById<ImageView>(R.id.star1).setImageResource(star)
            findViewById<ImageView>(R.id.star2).setImageResource(star)
            findViewById<ImageView>(R.id.star3).setImageResource(star)
            findViewById<ImageView>(R.id.star4).setImageResource(star)
            findViewById<ImageView>(R.id.star5).setImageResource(star)

            val id = view.id
            if (id == chinese.goods.online.cheap.R.id.star1) {
                findViewById<ImageView>(R.id.star1).setImageResource(star_filled)
                rating = 1
            }
            if (id == chinese.goods.online.cheap.R.id.star2) {
                findViewById<ImageView>(R.id.star1).setImageResource(star_filled)
                findViewById<ImageView>(R.id.star2).setImageResource(star_filled)
                rating = 2
            }
            if (id == chinese.goods.online.cheap.R.id.star3) {
                findViewById<ImageView>(R.id.star1).setImageResource(star_filled)
                findViewById<ImageView>(R.id.star2).setImageResource(star_filled)
                findViewById<ImageView>(R.id.star3).setImageResource(star_filled)
                rating = 3
            }
            if (id == chinese.goods.online.cheap.R.id.star4) {
                findViewById<ImageView>(R.id.star1).setImageResource(star_filled)
                findViewById<ImageView>(R.id.star2).setImageResource(star_filled)
                findViewById<ImageView>(R.id.star3).setImageResource(star_filled)
                findViewById<ImageView>(R.id.star4).setImageResource(star_filled)
                rating = 4
            }
            if (id == chinese.goods.online.cheap.R.id.star5) {
                findViewById<ImageView>(R.id.star1).setImageResource(star_filled)
                findViewById<ImageView>(R.id.star2).setImageResource(star_filled)
                findViewById<ImageView>(R.id.star3).setImageResource(star_filled)
                findViewById<ImageView>(R.id.star4).setImageResource(star_filled)
                findViewById<ImageView>(R.id.star5).setImageResource(star_filled)
                rating = 5
            }

            // Reveals the send button on the first star tap; later taps skip the write.
            if (findViewById<AppCompatButton>(R.id.clickSend).visibility != View.VISIBLE) {
                findViewById<AppCompatButton>(R.id.clickSend).visibility = View.VISIBLE
            }
        }
    }


    companion object {
        /**
         * Intent extra key read in onCreate; callers set it to true to have the dialog close with
         * a plain finish.
         */
        val kValueQuitNeeded = ":daily:rating:quit:needed"
    }
}
