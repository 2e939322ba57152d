/*
 * Provides an RxJava Scheduler that runs work on the calling thread, with no thread hop.
 */
package shopping.express.sales.ali.utilities

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Executor

object ApplicationExecutors {
	private val IMMEDIATE_EXECUTOR: Executor = object : Executor {
		override fun execute(command: Runnable) {
			// Runs inline, so scheduled work executes synchronously inside the execute call.
			command.run()
		}
	}
	val immediateScheduler: Scheduler = Schedulers.from(IMMEDIATE_EXECUTOR)
}
