/*
 * Currency picker screen: a toolbar with an up arrow over a vertical list filled by
 * ChooseCurrencyAdapter. It reuses the language picker's layout under its own title.
 */
package shopping.express.sales.ali.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import shopping.express.sales.ali.R
import shopping.express.sales.ali.ui.adapter.ChooseCurrencyAdapter

class ChooseCurrencyActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shares activity_choose_language, so it relies on that layout keeping the toolbar and
        // recyclerView ids.
        setContentView(R.layout.activity_choose_language)

        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar?)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.Settings_Currency)

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val defaultItemAnimator = DefaultItemAnimator()
        // Turned off so a changed row is rebound in place instead of cross-fading between the old
        // and new views.
        defaultItemAnimator.supportsChangeAnimations = false
        findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = defaultItemAnimator
        // A tap sets the currency and finishes this screen.
        findViewById<RecyclerView>(R.id.recyclerView).adapter = ChooseCurrencyAdapter(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // The up arrow only finishes, returning to whichever screen started this one.
        android.R.id.home -> {
            finish()
            true
        }
        else              -> super.onOptionsItemSelected(item)
    }
}
