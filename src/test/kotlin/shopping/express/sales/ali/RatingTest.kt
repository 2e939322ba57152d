/*
 * Exercises the rating prompt that CategoryActivity starts. ConfigManager's launcher counter and
 * onboarding flag are set first. launch runs the main screen through a full lifecycle and keeps
 * its started intent only if it targets AppRatingActivity, and prompt opens that activity directly
 * so the test can tap stars, Send, Close or back. A chosen rating opens either a feedback form or
 * the store page and sets the :user:rating:sent preference, after which launches no longer open
 * the prompt.
 */
package shopping.express.sales.ali

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import shopping.express.sales.ali.connection.ConfigManager
import shopping.express.sales.ali.ui.AppRatingActivity
import shopping.express.sales.ali.ui.CategoryActivity

/** The rating prompt the main screen opens, its stars and its Send. */
@RunWith(RobolectricTestRunner::class)
class RatingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val stars = listOf(R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5)

    /** Starts the main screen once; returns the prompt it opened, or null. */
    private fun launch(): Intent? {
        Robolectric.buildActivity(CategoryActivity::class.java).setup().pause().stop().destroy()
        // nextStartedActivity is consumed here, so an intent for any other screen is dropped and
        // null is returned.
        return shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == AppRatingActivity::class.java.name }
    }

    /**
     * Returns the 1-based numbers of the launches, out of count, that opened the prompt.
     */
    private fun launchesOpeningThePrompt(count: Int) = (1..count).filter { launch() != null }

    private fun prompt(intent: Intent) = Robolectric.buildActivity(AppRatingActivity::class.java, intent).setup().get()

    /**
     * A star counts as filled when its drawable was made from rating_bar_yellow.
     */
    private fun AppRatingActivity.filled() = stars.map { shadowOf(findViewById<ImageView>(it).drawable).createdFromResId == R.drawable.rating_bar_yellow }

    private fun ratingSent() = app.getSharedPreferences("configuration_express", Context.MODE_PRIVATE).getBoolean(":user:rating:sent", false)

    @Test
    fun threeStarsOpenTheFeedbackFormAndThePromptStopsComing() {
        server
        ConfigManager(app).apply { isOnboardingPassed = true; launcherCounter = 3 }
        // With the counter at 3, only the second of these two launches opens the prompt.
        assertEquals(listOf(2), launchesOpeningThePrompt(2)) // the fifth launch
        val rating = prompt(Intent(app, AppRatingActivity::class.java))
        val send = rating.findViewById<AppCompatButton>(R.id.clickSend)
        assertEquals(View.GONE, send.visibility)
        rating.findViewById<View>(R.id.star5).performClick()
        // The last star tapped sets the rating, so tapping 5 then 3 leaves three filled.
        rating.findViewById<View>(R.id.star3).performClick()
        assertEquals(listOf(true, true, true, false, false), rating.filled())
        assertEquals(View.VISIBLE, send.visibility)

        send.performClick()
        val form = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, form.action)
        assertEquals("https://feedback.example/rating-form", form.dataString)
        assertTrue(rating.isFinishing)
        assertTrue(ratingSent())
        // Once the rating is sent, five more launches, which would include a fifth, open nothing.
        assertEquals(emptyList<Int>(), launchesOpeningThePrompt(5))
    }

    @Test
    fun fiveStarsOpenTheStorePageWithAToast() {
        server
        ConfigManager(app).apply { isOnboardingPassed = true; launcherCounter = 4 }
        val rating = prompt(Intent(app, AppRatingActivity::class.java).putExtra(AppRatingActivity.kValueQuitNeeded, true))
        rating.findViewById<View>(R.id.star5).performClick()
        assertEquals(List(5) { true }, rating.filled())
        rating.findViewById<View>(R.id.clickSend).performClick()
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${app.packageName}", store.dataString)
        assertEquals(app.getString(R.string.Label_Rate_Google_Play), ShadowToast.getTextOfLatestToast())
        assertTrue(rating.isFinishing)
        // The fifth launch would have asked; the rating is sent, so it does not.
        assertEquals(emptyList<Int>(), launchesOpeningThePrompt(1))
    }

    @Test
    fun promptComesEveryFifthLaunchAndClosingDoesNotCountAsSent() {
        server
        ConfigManager(app).apply { isOnboardingPassed = true; launcherCounter = 4 }
        prompt(launch()!!).apply { findViewById<View>(R.id.buttonClose).performClick(); assertTrue(isFinishing) }
        // After launch 5 the count goes on, and only launch 10, the fifth of these, opens the
        // prompt again.
        assertEquals(listOf(5), launchesOpeningThePrompt(5)) // launches 6 to 10
        val again = Intent(app, AppRatingActivity::class.java)
        prompt(again).apply { onBackPressed(); assertTrue(isFinishing) }
        // Tapping the screen's root view also closes it, and no way of closing records the rating
        // as sent.
        prompt(again).apply { findViewById<View>(R.id.activity_daily_rating).performClick(); assertTrue(isFinishing) }
        assertFalse(ratingSent())
    }
}
