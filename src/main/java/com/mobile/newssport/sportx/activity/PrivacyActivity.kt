/*
 * Shows the privacy page bundled in the app assets in a WebView, with an up arrow that returns
 * like the back key.
 */
package com.mobile.newssport.sportx.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.mobile.newssport.R
import kotlinx.android.synthetic.main.activity_privacy.*

class PrivacyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        supportActionBar?.setTitle(R.string.preference_privacy)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Overview mode starts the page zoomed out to fit its width; the load call inside this
        // block acts on the WebView itself.
        webView.settings.run {
            loadWithOverviewMode = true
            webView.loadUrl("file:///android_asset/privacy.htm")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
