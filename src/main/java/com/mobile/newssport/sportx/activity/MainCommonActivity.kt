/*
 * Shows news categories in a side drawer and places the chosen one's screen in the content area.
 * Categories arrive as a parcelable list in the launching intent and are turned into a menu list;
 * each selection either replaces the fragment in the container or opens the preferences screen.
 * The selected position survives recreation through the adapter's lastSelected. Interstitials are
 * gated by the shared SportXApp.needShowInterstitial flag: back presses set it, showAds clears it
 * when it shows an ad, and the load callback tries again while it is set.
 */
package com.mobile.newssport.sportx.activity

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.appodeal.ads.Appodeal
import com.mobile.newssport.R
import com.mobile.newssport.SportXApp
import com.mobile.newssport.models.CategorySportX
import com.mobile.newssport.sportx.AppodealReceiver
import com.mobile.newssport.sportx.adapter.MenuCategoryAdapter
import com.mobile.newssport.sportx.fragments.BetSportXFragment
import com.mobile.newssport.sportx.fragments.SportFragment
import android.app.Activity
import kotlinx.android.synthetic.main.activity_main.*

class MainCommonActivity : AppCompatActivity(), MenuCategoryAdapter.OnItemClick {
    private lateinit var menuCategoryAdapter: MenuCategoryAdapter
    // Index into list of the category to open, restored before the adapter and the first updateUI
    // read it; 0 on a fresh start, so the first menu entry opens.
    private var lastSelected = 0
    private lateinit var list: List<Any>
    // A new instance is made in each onResume, so onPause unregisters the one from the matching
    // resume.
    private lateinit var receiver: AppodealReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        Appodeal.initialize(this, getString(R.string.appodeal_app_id), Appodeal.INTERSTITIAL, false)
        Appodeal.setInterstitialCallbacks(InterstitialCallbacks())
        if (savedInstanceState != null)
            lastSelected = savedInstanceState.getInt(EXTRA_LAST_SELECTED, 0)
        Log.d(TAG, "OnCreate ${SportXApp.needShowInterstitial}")
        // Runs before the menu is built; it shows an ad only if one is already loaded, otherwise
        // the load callback handles it later.
        showAds()
        intent.getParcelableArrayListExtra<CategorySportX>(EXTRA_CATEGORIES).let {
            list = CategorySportX.getMenu(this, it)
        }
        Appodeal.initialize(
            this,
            getString(R.string.appodeal_app_id), Appodeal.NATIVE, false
        )
        Appodeal.setTesting(SportXApp.testAppodeal)
        setSupportActionBar(toolbar)
        val toggle = ActionBarDrawerToggle(
            this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        rvMenu.layoutManager = LinearLayoutManager(this)
        menuCategoryAdapter = MenuCategoryAdapter(this, list, lastSelected)
        rvMenu.adapter = menuCategoryAdapter
        // Opens the restored or default position; if that entry is settings, the preferences
        // screen starts instead of a fragment.
        updateUI(list[lastSelected] as CategorySportX)
    }

    private fun updateUI(category: CategorySportX) {
        // The settings entry leaves the title and fragment unchanged, so the current category
        // stays behind the preferences screen.
        if (category.id == CategorySportX.ID_SETTINGS) {
            startActivity(Intent(this, PreferenceActivity::class.java))
        } else {
            supportActionBar?.title = category.name
            val fragment = if (category.id == CategorySportX.ID_RATING)
                BetSportXFragment()
            else
                SportFragment.newInstance(category.id)
            // replace removes the fragment that held the container, so only one category fragment
            // is shown at a time.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
        }
    }

    override fun onCategoryClick(position: Int) {
        updateUI(list[position] as CategorySportX)
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reads the adapter's value because clicks never update the activity's own field, which is
        // assigned only in onCreate.
        outState.putInt(EXTRA_LAST_SELECTED, menuCategoryAdapter.lastSelected)
    }

    inner class InterstitialCallbacks : com.appodeal.ads.InterstitialCallbacks {
        private fun showLog(logText: String) {
            Log.d("Interstitial", logText)
        }

        override fun onInterstitialLoaded(isPrecache: Boolean) {
            showLog(
                String.format(
                    "onInterstitialLoaded, isPrecache: %s needShowInterstitial %s",
                    isPrecache,
                    SportXApp.needShowInterstitial
                )
            )
            // Once an ad has been shown the flag is false, so later loads do nothing until a back
            // press sets it again.
            if (SportXApp.needShowInterstitial) {
                showAds()
            }
        }

        override fun onInterstitialFailedToLoad() {
            showLog("onInterstitialFailedToLoad")
        }

        override fun onInterstitialShown() {
            showLog("onInterstitialShown")
        }

        override fun onInterstitialClicked() {
            showLog("onInterstitialClicked")
        }

        override fun onInterstitialClosed() {
            showLog("onInterstitialClosed")
        }

        override fun onInterstitialExpired() {
            showLog("onInterstitialExpired")
        }
    }

    private fun showAds() {
        // The flag is cleared only when an ad is actually shown. If a back press happens with
        // nothing loaded, the flag stays true and the next onInterstitialLoaded shows the ad.
        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL) && Appodeal.canShow(Appodeal.INTERSTITIAL) && SportXApp.needShowInterstitial) {
            Appodeal.show(this, Appodeal.INTERSTITIAL)
            SportXApp.needShowInterstitial = false
        } else {
            Log.d(TAG, "Not interstitial load")
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Each back press requests one interstitial, which is tried at once and stays pending if
        // none is ready.
        SportXApp.needShowInterstitial = true
        showAds()
        Log.d(TAG, "onBackPressed")
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "OnPause")
        unregisterReceiver(receiver)
    }

    override fun onResume() {
        super.onResume()
        receiver = AppodealReceiver()
        registerReceiver(receiver, IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"))
        showAds()
    }

    companion object {
        const val EXTRA_LAST_SELECTED = "last_selected"
        const val EXTRA_CATEGORIES = "categories"
        const val TAG = "MainCommonActivity"
        /**
         * The list is put under EXTRA_CATEGORIES, where onCreate reads it to build the menu.
         */
        fun createIntent(activity: Activity, categories: ArrayList<CategorySportX>): Intent {
            return Intent(activity, MainCommonActivity::class.java).apply {
                putParcelableArrayListExtra(EXTRA_CATEGORIES, categories)
            }
        }
    }
}
