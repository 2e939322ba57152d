/*
 * Fallback category screen built on the language picker's layout. It has a toolbar with up
 * navigation and a RecyclerListView whose CategoryNotFoundAdapter also receives the list view
 * itself.
 */
package shopping.express.sales.ali.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import shopping.express.sales.ali.R
import shopping.express.sales.ali.ui.adapter.CategoryNotFoundAdapter
import shopping.express.sales.ali.ui.widget.RecyclerListView

/**
 * Shown when a search or category finds nothing: a header and every category to pick instead.
 */
class NotFoundCategoryActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same layout as the currency and language screens. Only the adapter differs.
        setContentView(R.layout.activity_choose_language)

        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar?)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val recyclerView = findViewById<RecyclerListView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter is passed the list view as well as the context, the same way
        // CategoryActivity builds CategoryAdapter.
        recyclerView.adapter = CategoryNotFoundAdapter(this, recyclerView)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // Up finishes this screen and returns to whichever screen is below it.
        android.R.id.home -> {
            finish()
            true
        }
        else              -> super.onOptionsItemSelected(item)
    }
}
