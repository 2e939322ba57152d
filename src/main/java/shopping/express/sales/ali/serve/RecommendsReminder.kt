/*
 * Shows a one-time informational dialog, recorded in the private recommends preferences so that
 * later calls do nothing.
 */
package shopping.express.sales.ali.serve

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import shopping.express.sales.ali.R

object RecommendsReminder {
    fun remind(activity: AppCompatActivity) {
        activity.getSharedPreferences("recommends", Context.MODE_PRIVATE).apply {
            // Only the presence of the key is checked; its stored value is never read.
            if (!contains("reminded")) {
                AlertDialog
                    .Builder(activity)
                    .apply {
                        setMessage(R.string.Popup_Label)
                        setPositiveButton(android.R.string.ok) { _, _ -> }
                    }
                    .show()
                // The flag is saved right after show, whether or not the user taps OK.
                edit().putBoolean("reminded", true).apply()
            }
        }
    }
}
