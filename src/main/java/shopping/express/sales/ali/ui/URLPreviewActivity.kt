/*
 * Shows a web page whose Uri is passed as an extra under URL_PARAMETER, with JavaScript enabled. A
 * progress bar is shown while each page loads, and the back key steps through the page history
 * before it leaves the screen.
 */
package shopping.express.sales.ali.ui

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_urlpreview.*
import shopping.express.sales.ali.R
import shopping.express.sales.ali.views.hideAnimated
import shopping.express.sales.ali.views.showAnimated

class URLPreviewActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_urlpreview)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        webView.settings.apply {
            javaScriptEnabled = true
        }

        @Suppress("DEPRECATION")
        webView.loadUrl(intent.getParcelableExtra<Uri>(URL_PARAMETER).toString())
        // Setting a WebViewClient keeps link navigation inside this WebView, and its two callbacks
        // drive the progress bar.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar?.hideAnimated()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressBar?.showAnimated()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back returns to the previous page while one exists; only when there is no history does
        // the key fall through and close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * This is the intent extra key. The value must be a Uri, because onCreate reads it with
         * getParcelableExtra<Uri>.
         */
        const val URL_PARAMETER = ":url:preview:param"
    }
}
