/*
 * Helpers shared by the Robolectric tests. Network answers come from the lazily started server on
 * Retrofit threads, so tests poll with idleUntil, which steps the main looper between checks.
 * shown and row give a RecyclerView a fixed size and lay it out so its rows have views to read or
 * tap. ActivityTest destroys every controller open built, then clears the static failRequests
 * switches so one test's failures never reach the next.
 */
package shopping.express.sales.ali

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.AdRequest
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.ironsource.mediationsdk.IronSource
import com.mopub.common.MoPub
import org.junit.After
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import shopping.express.sales.ali.data.ProductCategories
import shopping.express.sales.ali.ui.CategoryActivity
import shopping.express.sales.ali.ui.FilterActivity
import shopping.express.sales.ali.ui.PromotionActivity
import shopping.express.sales.ali.ui.SearchActivity
import shopping.express.sales.ali.utilities.AndroidUtilities
import shopping.express.sales.ali.views.range.RangeBar
import stubserver.StubServer
import java.io.File

/** The server replacement, started once for all tests; the app's base URLs point at it. */
val server: StubServer by lazy { StubServer.pointAppHere() }

/** Runs the main looper ([idle] steps it) until [done] holds, while Retrofit's calls finish on their own threads. */
fun idleUntil(timeoutMs: Long = 10000, idle: () -> Unit = { shadowOf(Looper.getMainLooper()).idle() }, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Idling before the check means done always sees at least one looper pass, and a condition
        // already met returns without sleeping.
        idle()
        if (done()) return
        // The timeout is checked after done, so a condition met on the last pass still counts.
        assertTrue("condition not met in time", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}

/** Writes what [view] shows to a PNG file. */
fun writePng(view: View, file: File) {
    // The view must already be laid out, because a width or height of 0 makes createBitmap throw.
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    file.parentFile.mkdirs()
    // PNG is lossless, so the quality of 100 is ignored.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** Lays the whole product list out (which scrolls to its end) and returns the text of [id] in each product cell, top to bottom. */
fun shown(activity: Activity, id: Int = R.id.ordersCount): List<String> {
    val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
    // A height of 100000 px leaves room for every loaded row, so childCount covers the whole list
    // rather than one screenful.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 480, 100000)
    // Children without a view of that id are dropped instead of failing.
    return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
}

/** The original price of each product cell, top to bottom. */
fun prices(activity: Activity) = shown(activity, R.id.realPriceLabel).map { it.removeSuffix(" $").toDouble() }

/** Scrolls to [position], lays the list out and returns that row's view. */
fun row(list: RecyclerView, position: Int): View {
    // Scrolling first brings a far position into the 1200 px window that layout then fills;
    // without it the holder would be null and !! would fail.
    list.scrollToPosition(position)
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 480, 1200)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** Tests that build activities: those built by [open] are destroyed after each test, and the stand-ins' switches reset. */
abstract class ActivityTest {
    protected val app get() = RuntimeEnvironment.getApplication() as GoodsApplication
    protected val controllers = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        controllers.forEach { it.pause().stop().destroy() }
        // These switches are static and outlive the test, so each is set back to false here.
        MoPub.failRequests = false
        AdRequest.failRequests = false
        AppLovinSdk.failRequests = false
        IronSource.failRequests = false
        FirebaseDynamicLinks.failRequests = false
    }

    /** Builds and sets up the activity [intent] names. */
    protected fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()
        controllers += controller
        return controller.get()
    }

    /** The main screen, onboarding passed. */
    protected fun mainScreen(): CategoryActivity {
        // Mode 0 is MODE_PRIVATE. commit writes synchronously, so the flag is stored before
        // CategoryActivity reads it; without the flag, a first start hands over to onboarding.
        app.getSharedPreferences("configuration_express", 0).edit().putBoolean(":landing_passed", true).commit()
        return open(Intent(app, CategoryActivity::class.java))
    }

    protected fun category(category: ProductCategories): PromotionActivity =
        open(Intent(app, PromotionActivity::class.java).putExtra(PromotionActivity.ParameterCategory, category))

    protected fun search(query: String): SearchActivity =
        open(Intent(app, SearchActivity::class.java).putExtra(SearchActivity.ParameterQuery, query))

    /** Taps the list's filter button and returns the filter screen once its range bar is laid out. */
    protected fun openFilter(list: Activity): FilterActivity {
        list.findViewById<View>(R.id.filterButton).performClick()
        val filter = open<FilterActivity>(shadowOf(list).nextStartedActivity)
        // Elvis binds tighter than >, so a missing bar counts as width 0 and the wait goes on.
        idleUntil { filter.findViewById<RangeBar>(R.id.rangeBar)?.width ?: 0 > 0 }
        return filter
    }

    protected fun shownRange(filter: FilterActivity) = filter.findViewById<TextView>(R.id.valueIndicatorView).text.toString()

    /** Drags the pin at tick [from] to tick [to]; the 201 ticks are 50 $ apart. */
    protected fun drag(filter: FilterActivity, from: Int, to: Int) {
        val bar = filter.findViewById<RangeBar>(R.id.rangeBar)
        // Tick 0 and tick 200 sit 24 dp inside the padding on each side; left and right are their
        // x positions.
        val left = bar.paddingLeft + AndroidUtilities.dp(24).toFloat()
        val right = bar.width - bar.paddingRight - AndroidUtilities.dp(24).toFloat()
        val time = SystemClock.uptimeMillis()
        for ((action, tick) in listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)) {
            // x = left + (right - left) * tick / 200, computed in floats; for example, tick 100 on
            // a track from 50 to 450 px gives 250. All three events share one timestamp, and y is
            // fixed at 10.
            bar.dispatchTouchEvent(MotionEvent.obtain(time, time, action, left + (right - left) * tick / 200, 10f, 0))
        }
    }
}
