/*
 * Runs posted work on its own named background thread that owns a Looper, and also exposes a
 * shared main-thread Handler. The constructor starts the thread, and run() then prepares the
 * Looper, builds the Handler on that thread and releases the latch. Every post and cancel call
 * blocks on that latch first, so none can touch the Handler before it exists. Lambdas are posted
 * with themselves as the token, which is what lets the lambda overload of cancelRunnable find them
 * again.
 */
package shopping.express.sales.ali.utilities

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import java.util.concurrent.CountDownLatch

class DispatchQueue(threadName: String) : Thread() {

    /**
     * Handler() binds to the looper of the thread that first reads it, and run() is the first
     * reader, so it binds to this queue's looper.
     */
    private val handler by lazy { Handler() }
    /**
     * Counted down once by run(); until then every caller waits here.
     */
    private val syncLatch = CountDownLatch(1)

    init {
        name = threadName
        start()
    }

    private fun sendMessage(msg: Message, delay: Long) {
        try {
            syncLatch.await()

            if (delay <= 0) {
                handler.sendMessage(msg)
            } else {
                handler.sendMessageDelayed(msg, delay)
            }
        } catch (e: Exception) { }
    }

    fun cancelRunnable(runnable: Runnable) {
        try {
            syncLatch.await()
            handler.removeCallbacks(runnable)
        } catch (e: Exception) { }
    }

    /**
     * A function is posted with itself as the token, so the same function value removes it.
     */
    fun cancelRunnable(runnable: () -> Unit) {
        try {
            syncLatch.await()
            handler.removeCallbacksAndMessages(runnable)
        } catch (e: Exception) { }
    }

    fun execute(runnable: () -> Unit) = post(runnable)

    fun post(runnable: () -> Unit) = postRunnable(runnable, 0)
    fun post(runnable: () -> Unit, delay: Long = 0) = postRunnable(runnable, delay)

    @JvmOverloads
    fun postRunnable(runnable: () -> Unit, delay: Long = 0) {
        try {
            syncLatch.await()

            if (delay <= 0) {
                // A delay of zero or less schedules at the current uptime, so it runs once earlier
                // due work is done; a delay of 500 schedules at now plus 500 ms.
                handler.postAtTime(runnable, runnable, SystemClock.uptimeMillis())
            } else {
                handler.postAtTime(runnable, runnable, SystemClock.uptimeMillis() + delay)
            }
        } catch (e: Exception) { }
    }

    @JvmOverloads
    fun postRunnable(runnable: Runnable, delay: Long = 0) {
        try {
            syncLatch.await()

            if (delay <= 0) {
                handler.post(runnable)
            } else {
                handler.postDelayed(runnable, delay)
            }
        } catch (e: Exception) { }
    }

    fun cleanupQueue() {
        try {
            syncLatch.await()
            // A null token removes every pending callback and message on this queue.
            handler.removeCallbacksAndMessages(null)
        } catch (e: Exception) { }
    }

    override fun run() {
        Looper.prepare()

        // Must follow Looper.prepare and precede countDown, or the Handler would have no looper or
        // could be created on a caller's thread.
        handler // pre-initialize handler

        syncLatch.countDown()

        Looper.loop()
    }

    companion object {

        /**
         * Lazy, so the global thread is only created and started on first access.
         */
        val global by lazy { DispatchQueue("Global Async Thread") }
        val main by lazy { Handler(Looper.getMainLooper()) }

    }

}

val mainThread = DispatchQueue.main
val uiThread = mainThread

fun doAsync(runnable: () -> Unit) = DispatchQueue.global.post(runnable)
/**
 * main is a plain Handler, so this posts a Runnable wrapper to the main looper.
 */
fun uiThread(runnable: () -> Unit) = uiThread.post { runnable() }
