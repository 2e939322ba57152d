/*
 * Shows a vertical list of languages built by ChooseLanguageAdapter from the injected
 * LocaleController, under a toolbar titled with the Settings_Language string. The activity only
 * wires up the list and the up arrow, and leaves handling a chosen language to the adapter, which
 * gets both this activity and the controller.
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
import javax.inject.Inject
import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.R
import shopping.express.sales.ali.ui.adapter.ChooseLanguageAdapter
import shopping.express.sales.ali.utilities.LocaleController

class ChooseLanguageActivity: AppCompatActivity() {

    @Inject
    lateinit var localeController: LocaleController

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as GoodsApplication).appComponent.inject(this)

        // Injection has already run above, so localeController is set before the adapter is built
        // at the end of this method.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_language)

        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar?)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.Settings_Language)

        // Predictive item animations and change animations are both turned off, so updated rows
        // are redrawn in place rather than animated.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = object: LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun supportsPredictiveItemAnimations(): Boolean = false
        }
        val defaultItemAnimator = DefaultItemAnimator()
        defaultItemAnimator.supportsChangeAnimations = false
        findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = defaultItemAnimator
        findViewById<RecyclerView>(R.id.recyclerView).adapter = ChooseLanguageAdapter(this, localeController)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // The toolbar up arrow just closes the screen, and other items go to the default handling.
        android.R.id.home -> {
            finish()
            true
        }
        else              -> super.onOptionsItemSelected(item)
    }
}
