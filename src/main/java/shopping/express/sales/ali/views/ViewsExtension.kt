package shopping.express.sales.ali.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ProgressBar

/**
 * Hide [ProgressBar] with animation.
 */
fun ProgressBar.hideAnimated() {
    animate().alpha(0F)
            .setDuration(context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // GONE is set only after the fade ends so the fade stays visible.
                    visibility = View.GONE
                }
            })
}


/**
 * Shows [ProgressBar] with animation.
 */
fun ProgressBar.showAnimated() {
    // The bar is made visible first so the fade shows, also for a bar that hideAnimated left GONE.
    visibility = View.VISIBLE
    animate().alpha(1F)
            .setDuration(context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    visibility = View.VISIBLE
                }
            })
}
