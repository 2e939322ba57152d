package shopping.express.sales.ali.utilities

val mainThread = DispatchQueue.main
val uiThread = mainThread

fun doAsync(runnable: () -> Unit) = DispatchQueue.global.post(runnable)
/**
 * Always queued on the main looper, even when called from the main thread.
 */
fun uiThread(runnable: () -> Unit) = uiThread.post { runnable() }
