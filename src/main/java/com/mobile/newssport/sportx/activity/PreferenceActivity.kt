/*
 * Runs the settings screen: onCreate sets the action bar title and Up arrow and puts PrefFragment
 * into the content area, and the fragment calls the four public methods. Rating and sharing both
 * use one store link built from the package name, while mail and privacy start their own intents.
 */
package com.mobile.newssport.sportx.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.mobile.newssport.R
import com.mobile.newssport.sportx.fragments.PrefFragment

/**
 * Hosts PrefFragment and carries out its four rows.
 */
class PreferenceActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setTitle(R.string.main_settings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // On recreation the fragment manager restores the existing PrefFragment, and replacing it
        // again would discard that instance for a new one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, PrefFragment()).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow acts as back, like on the other screens.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Formats preference_store_link with this app's package name, so rateClick and shareApp always
     * point at the same store page.
     */
    private fun storeLink() = getString(R.string.preference_store_link, packageName)

    fun rateClick() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeLink())))
    }

    fun privacyClick() {
        startActivity(Intent(this, PrivacyActivity::class.java))
    }

    fun sendEmail() {
        // ACTION_SENDTO with a bare mailto: URI limits the choice to mail apps; the address goes
        // into EXTRA_EMAIL as an array, the form that extra takes.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.preference_mail_address)))
        }
        startActivity(intent)
    }

    fun shareApp() {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, storeLink())
        }
        // createChooser has the system show its picker every time instead of using a default app.
        startActivity(Intent.createChooser(intent, getString(R.string.preference_share)))
    }
}
