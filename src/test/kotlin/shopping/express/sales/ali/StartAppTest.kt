/*
 * Builds the launcher CategoryActivity, follows the activity it may start at once, and writes that
 * screen's pixels to target/start.png. NATIVE graphics mode makes Robolectric really draw, so the
 * file shows the layout. The class does not extend ActivityTest, so tearDown never destroys its
 * activities.
 */
package shopping.express.sales.ali

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import shopping.express.sales.ali.ui.CategoryActivity
import java.io.File

/**
 * The README's start: the real GoodsApplication and the launcher activity against the server
 * replacement, leaving a PNG of the screen in target/start.png. Excluded from `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
    @Test
    fun start() {
        server
        val launcher = Robolectric.buildActivity(CategoryActivity::class.java).setup().get()
        // A first start hands over to onboarding.
        val next = shadowOf(launcher).nextStartedActivity
        // When nothing was started, the launcher itself is captured.
        val controller = if (next == null) null else
            Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
        val activity = controller?.get() ?: launcher
        controller?.windowFocusChanged(true)
        idleUntil { true }
        writePng(activity.window.decorView, File("target/start.png"))
    }
}
