package com.mobile.newssport.sportx.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.appodeal.ads.Appodeal
import com.appodeal.ads.InterstitialCallbacks
import com.mobile.newssport.NetworkState
import com.mobile.newssport.R
import com.mobile.newssport.SportXApp
import com.mobile.newssport.models.CategorySportX
import com.mobile.newssport.sportx.viewModel.SplashSportxViewModel
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_splash.*

class SplashActivity : AppCompatActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var splashSportxViewModel: SplashSportxViewModel
    internal var catList: List<CategorySportX>? = null
    internal var privacyOpened = false
    // Last value from networkStateLiveData.
    private var networkState: Int = NetworkState.LOADING
    private var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        SportXApp.appComponent.inject(this)
        splashSportxViewModel = ViewModelProviders.of(this, viewModelFactory).get(SplashSportxViewModel::class.java)
        initObservers()
        // Arms the flag so MainCommonActivity may show one interstitial after the splash.
        SportXApp.needShowInterstitial = true
        privacy.setOnClickListener { launchPrivacy() }
    }

    private fun initObservers() {
        splashSportxViewModel.networkStateLiveData.observe(this, Observer {
            it?.let { state ->
                networkState = state
                if (state == NetworkState.ERROR) {
                    retryDialog()
                }
            }
        })
        splashSportxViewModel.getCategoryListLiveData().observe(this, Observer {
            if (!it.isNullOrEmpty()) {
                Appodeal.initialize(this, getString(R.string.appodeal_app_id), Appodeal.INTERSTITIAL, false)
                Appodeal.setInterstitialCallbacks(AppodealCallback(it))
                catList = it
                // If an interstitial is already loaded, navigation happens now. Otherwise
                // AppodealCallback navigates when loading ends, whether it succeeds or fails.
                if (Appodeal.isLoaded(Appodeal.INTERSTITIAL))
                    main(it)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The last network state is kept, so returning to this screen after a failure shows the
        // retry dialog again unless it is still showing.
        if (networkState == NetworkState.ERROR) {
            retryDialog()
        } else if (privacyOpened) {
            // Cleared before calling main, because main skips navigation while the flag is set;
            // categories that arrive later navigate through AppodealCallback.
            privacyOpened = false
            catList?.let {
                main(it)
            }

        }
    }

    private fun retryDialog() {
        // One dialog at a time: the observer and onResume may both ask for it.
        if (dialog?.isShowing == true) return
        dialog = AlertDialog.Builder(this, R.style.AlertDialogCustom)
            .setTitle(R.string.splash_alert_title)
            .setCancelable(false)
            .setMessage(R.string.splash_alert_message)
            .setPositiveButton(R.string.splash_retry) { _, _ -> splashSportxViewModel.loadCategories() }
            .setNegativeButton(R.string.splash_exit) { _, _ -> finish() }
            .create()
        dialog?.show()
    }

    private fun main(categories: List<CategorySportX>) {
        // While the privacy page is open, navigation is held back. onResume resumes it once the
        // categories have arrived; a later ad report then finds the splash finishing.
        if (!privacyOpened && !isFinishing) {
            startActivity(MainCommonActivity.createIntent(this, ArrayList(categories)))
            finish()
        }
    }

    inner class AppodealCallback(private val categories: List<CategorySportX>) : InterstitialCallbacks {
        private fun showLog(logText: String) {
            Log.d("InterstitialSplash", logText)
        }

        override fun onInterstitialLoaded(isPrecache: Boolean) {
            main(categories)
        }

        override fun onInterstitialFailedToLoad() {
            showLog("onInterstitialFailedToLoad")
            main(categories)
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

    fun launchPrivacy() {
        privacyOpened = true
        startActivity(Intent(this, PrivacyActivity::class.java))
    }
}
