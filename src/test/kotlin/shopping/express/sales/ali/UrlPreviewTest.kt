/*
 * Robolectric tests of URLPreviewActivity, built with a Uri extra that points at the shared
 * server. Robolectric's WebView loads nothing, so its shadow reports the loaded URL and the
 * history, and the tests drive the page callbacks by hand through the installed WebViewClient. The
 * class does not extend ActivityTest, so each test destroys its own controller.
 */
package shopping.express.sales.ali

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shopping.express.sales.ali.ui.URLPreviewActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UrlPreviewTest {

    /**
     * The URL goes in as a parsed Uri, not as a String.
     */
    private fun open(url: String) = Robolectric.buildActivity(URLPreviewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), URLPreviewActivity::class.java)
            .putExtra(URLPreviewActivity.URL_PARAMETER, Uri.parse(url))).setup()

    private fun pressBack(activity: Activity) {
        // Both halves are needed, because Activity acts on back at key up, after a tracked key
        // down.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    @Test
    fun loadsThePageShowsProgressWhileLoadingAndUpCloses() {
        val url = server.baseUrl + "v1/coupons"
        val controller = open(url)
        val activity = controller.get()
        val webView = activity.findViewById<WebView>(R.id.webView)
        val progress = activity.findViewById<ProgressBar>(R.id.progressBar)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)

        val client = shadowOf(webView).webViewClient
        // Finished comes before started, so the bar is seen hidden and then shown again.
        client.onPageFinished(webView, url)
        // Advancing the looper clock by a second lets delayed or animated changes, such as the
        // alpha, finish before the check.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, progress.visibility)
        client.onPageStarted(webView, url, null)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, progress.visibility)
        assertEquals(1f, progress.alpha)

        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun backStepsBackThroughThePageHistoryBeforeClosing() {
        val controller = open(server.baseUrl + "v1/coupons")
        val activity = controller.get()
        val webView = shadowOf(activity.findViewById<WebView>(R.id.webView))
        // The user followed a link from the first page.
        webView.pushEntryToHistory(server.baseUrl + "v1/coupons")
        webView.pushEntryToHistory(server.baseUrl + "v1/flash")

        pressBack(activity)
        assertEquals(1, webView.goBackInvocations)
        assertFalse(activity.isFinishing)
        pressBack(activity)
        assertEquals(1, webView.goBackInvocations)
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
    }
}
