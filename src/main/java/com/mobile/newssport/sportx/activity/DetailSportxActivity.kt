/*
 * Shows one sports news article, loaded by id through a view model, together with a single
 * Appodeal native ad. onCreate injects the factory, binds the ad views, reads the article id from
 * the intent, then starts observing the view model and the ad. Status updates switch between the
 * progress bar and the content, and an error closes the screen. Article data fills the collapsing
 * header and text views. The ad block is filled and registered only when a native ad is available;
 * otherwise it is hidden.
 */
package com.mobile.newssport.sportx.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.appodeal.ads.Appodeal
import com.appodeal.ads.NativeAd
import com.appodeal.ads.NativeAdView
import com.appodeal.ads.NativeIconView
import com.appodeal.ads.NativeMediaView
import com.mobile.newssport.R
import com.mobile.newssport.SportXApp
import com.mobile.newssport.models.SportXFullNews
import com.mobile.newssport.sportx.viewModel.DetailSportxViewModel
import com.mobile.newssport.utils.ImageParser
import com.mobile.newssport.utils.dateFromTimestamp
import com.mobile.newssport.utils.loadImage

import kotlinx.android.synthetic.main.activity_article.*

import javax.inject.Inject

class DetailSportxActivity : AppCompatActivity() {

    /**
     * Set by SportXApp.appComponent.inject in onCreate and used right after to build the view
     * model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var sportxViewModel: DetailSportxViewModel

    //AD
    private lateinit var nativeAdView: NativeAdView
    private lateinit var providerViewContainer: FrameLayout
    private lateinit var nativeMediaView: NativeMediaView
    private lateinit var nativeIconView: NativeIconView
    private lateinit var tvTitle: TextView
    private lateinit var tvDescription: TextView
    private lateinit var ctaButton: TextView
    //AD

    private var mId = 0

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article)
        // Must run before the next line, or reading the lateinit viewModelFactory throws
        // UninitializedPropertyAccessException.
        SportXApp.appComponent.inject(this)
        sportxViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(DetailSportxViewModel::class.java)

        nativeAdView = findViewById(R.id.nativeAd)
        tvTitle = findViewById(R.id.tvName)
        tvDescription = findViewById(R.id.tvDescription)
        ctaButton = findViewById(R.id.btnCta)
        nativeIconView = findViewById(R.id.icon)
        providerViewContainer = findViewById(R.id.providerView)
        nativeMediaView = findViewById(R.id.nativeMediaView)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setTitle(R.string.article_title)
            setDisplayHomeAsUpEnabled(true)
        }

        // Falls back to 1 when the intent has no id; createIntent always puts one.
        mId = intent.getIntExtra(EXTRA_ID, 1)

        // Must follow the mId assignment, because initObservers requests the article for mId.
        initObservers()
        initAd()
    }

    private fun initAd() {
        // Only native ads are requested here.
        Appodeal.initialize(this, getString(R.string.appodeal_app_id), Appodeal.NATIVE, false)
        Appodeal.setTesting(SportXApp.testAppodeal)
        // Asks for at most one native ad. If the list is empty the ad block is hidden, and this
        // class makes no later attempt.
        val nativeAds = Appodeal.getNativeAds(1)

        if (nativeAds.isNotEmpty()) {
            createNative(nativeAds[0])
        } else {
            nativeAdView.visibility = View.GONE
        }
    }

    private fun initObservers() {
        // Null emissions are ignored; each non-null status goes to initStatus.
        sportxViewModel.statusLiveData.observe(this, Observer {
            it?.let { status -> initStatus(status) }
        })

        // The article LiveData is requested once per onCreate, and its observer is bound to this
        // activity's lifecycle.
        sportxViewModel.getFullNewsMutableLiveData(mId).observe(this, Observer {
            it?.let { news -> initUI(news) }
        })
    }

    /**
     * Any status other than the three constants leaves the views unchanged.
     */
    private fun initStatus(status: Int) {
        when (status) {
            DetailSportxViewModel.LOADING -> {
                pbLoading.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the content's layout space while loading.
                coordinator.visibility = View.INVISIBLE
            }
            DetailSportxViewModel.LOADED -> {
                pbLoading.visibility = View.INVISIBLE
                coordinator.visibility = View.VISIBLE
            }
            DetailSportxViewModel.ERROR -> showError()
        }
    }

    private fun showError() {
        Toast.makeText(this, R.string.detail_error, Toast.LENGTH_LONG).show()
        // Closes the screen so an empty article is not left showing.
        finish()
    }

    private fun initUI(sportXFullNews: SportXFullNews) {
        // Without an image, the collapsing title is turned off. With an image, the expanded title
        // is made transparent so it does not cover the header picture.
        if (sportXFullNews.image.isNullOrEmpty()) {
            collapsing_toolbar.isTitleEnabled = false
        } else {
            collapsing_toolbar.setExpandedTitleColor(ContextCompat.getColor(this, android.R.color.transparent))
            ivHeader.loadImage(sportXFullNews.image)
        }

        sportXFullNews.title?.let {
            tvBonus.text = it
        }

        sportXFullNews.source?.let {
            tvSource.text = it
        }

        // ImageParser, bound to tvText, is passed as the ImageGetter for any img tags in the HTML.
        sportXFullNews.fullText?.let { data ->
            val imageParser = ImageParser(tvText)
            // API 24 and later need the flags overload; FROM_HTML_MODE_LEGACY keeps the older
            // line-break behaviour, so both branches render alike.
            val htmlText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(data, Html.FROM_HTML_MODE_LEGACY, imageParser, null)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(data, imageParser, null)
            }
            tvText.text = htmlText
        }

        // The date is always set, while the nullable fields below keep their layout text when
        // null.
        tvDate.text = dateFromTimestamp(sportXFullNews.date)
        sportXFullNews.coefficient?.let {
            tvCoefficient.text = it
        }

        sportXFullNews.forecast?.let {
            tvPosition.text = it
        }
    }

    private fun createNative(nativeAd: NativeAd) {
        tvTitle.text = nativeAd.title
        tvDescription.text = nativeAd.description
        ctaButton.text = nativeAd.callToAction
        val providerView = nativeAd.getProviderView(nativeAdView.context)
        if (providerView != null) {
            // addView throws IllegalStateException if the view still has a parent, so it is
            // detached first.
            if ((providerView.parent != null) && (providerView.parent is ViewGroup)) {
                (providerView.parent as ViewGroup).removeView(providerView)
            }
            // Clears any earlier provider view so only one is shown.
            providerViewContainer.removeAllViews()
            val providerViewLayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            providerViewContainer.addView(providerView, providerViewLayoutParams)
        }

        nativeAdView.setNativeMediaView(nativeMediaView)
        nativeAdView.setTitleView(tvTitle)
        nativeAdView.setDescriptionView(tvDescription)
        nativeAdView.setCallToActionView(ctaButton)
        nativeAdView.setNativeIconView(nativeIconView)
        nativeAdView.setProviderView(providerView)
        // Runs last, once every asset view has been assigned.
        nativeAdView.registerView(nativeAd)
        // Relies on nativeAdView already having layout params from the inflated layout.
        nativeAdView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        nativeAdView.visibility = View.VISIBLE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow acts like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val EXTRA_ID = "id"
        /**
         * For example, createIntent(activity, 42) stores 42 under "id", which onCreate reads into
         * mId.
         */
        fun createIntent(activity: Activity, id: Int) =
                Intent(activity, DetailSportxActivity::class.java).apply {
                    putExtra(EXTRA_ID, id)
                }
    }

}
