/*
 * Shows one betting entry, passed in its start intent, together with a single native ad.
 * createIntent packs the serializable model under EXTRA_BET. onCreate caches the ad views, reads
 * the model back, fills the layout through initUI, then asks the ad SDK for one ad in createAd.
 * createAd either hides the ad block or hands the ad to showNative, which binds it to the cached
 * views. initUI shows only the sections the model has data for and inflates one row per benefit
 * and per feature.
 */
package com.mobile.newssport.sportx.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.appodeal.ads.Appodeal
import com.appodeal.ads.NativeAd
import com.appodeal.ads.NativeAdView
import com.appodeal.ads.NativeIconView
import com.appodeal.ads.NativeMediaView
import com.mobile.newssport.R
import com.mobile.newssport.SportXApp
import com.mobile.newssport.models.BetModelSportX
import com.mobile.newssport.utils.ImageParser
import com.mobile.newssport.utils.bitmap

class BetDetailActivity : AppCompatActivity() {
    /**
     * Ad views are looked up once in onCreate and must be set before createAd runs, since
     * showNative writes to them.
     */
    private lateinit var nativeAdView: NativeAdView
    private lateinit var adstvTitle: TextView
    private lateinit var adstvDescription: TextView
    private lateinit var ctaButton: TextView
    private lateinit var nativeIconView: NativeIconView
    private lateinit var nativeMediaView: NativeMediaView
    private lateinit var providerViewContainer: FrameLayout
    companion object {
        const val EXTRA_BET = "bet"

        /**
         * onCreate casts the extra under EXTRA_BET to a non-null model, so an intent without it
         * fails there.
         */
        fun createIntent(activity: Activity, betSportX: BetModelSportX): Intent {
            val intent = Intent(activity, BetDetailActivity::class.java)
            intent.putExtra(EXTRA_BET, betSportX)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bet_detail)
        nativeAdView = findViewById(R.id.nativeAd)
        adstvTitle = findViewById(R.id.tvName)
        adstvDescription = findViewById(R.id.tvDescription)
        ctaButton = findViewById(R.id.btnCta)
        nativeIconView = findViewById(R.id.icon)
        providerViewContainer = findViewById(R.id.providerView)
        nativeMediaView = findViewById(R.id.nativeMediaView)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val betSportX = intent.getSerializableExtra(EXTRA_BET) as BetModelSportX
        initUI(betSportX)
        // Runs after the ad views are found, because createAd may call showNative.
        createAd()
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            // The toolbar up arrow behaves like the back button.
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun createAd() {
        Appodeal.initialize(this, getString(R.string.appodeal_app_id), Appodeal.NATIVE, false)
        Appodeal.setTesting(SportXApp.testAppodeal)
        // Requests at most one loaded native ad; an empty list hides the whole ad block.
        val nativeAds = Appodeal.getNativeAds(1)
        if (nativeAds.isNotEmpty()) {
            showNative(nativeAds[0])
        }else{
            nativeAdView.visibility = View.GONE
        }
    }
    private fun showNative(nativeAd: NativeAd) {
        adstvTitle.text = nativeAd.title
        adstvDescription.text = nativeAd.description
        ctaButton.text = nativeAd.callToAction
        val providerView = nativeAd.getProviderView(nativeAdView.context)
        if (providerView != null) {
            // A view can have only one parent, so the provider view is detached from any earlier
            // one; otherwise addView would throw.
            if (providerView.parent != null && providerView.parent is ViewGroup) {
                val parent = providerView.parent as ViewGroup
                parent.removeView(providerView)
            }
            providerViewContainer.removeAllViews()
            val layoutParams: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            providerViewContainer.addView(providerView, layoutParams)
        }
        nativeAdView.setNativeMediaView(nativeMediaView)
        nativeAdView.setTitleView(adstvTitle)
        nativeAdView.setDescriptionView(adstvDescription)
        nativeAdView.setCallToActionView(ctaButton)
        nativeAdView.setNativeIconView(nativeIconView)
        nativeAdView.setProviderView(providerView)
        // All asset views are assigned before registerView ties the ad to this view.
        nativeAdView.registerView(nativeAd)
        // The block is sized to its content and shown only once the ad is bound.
        nativeAdView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        nativeAdView.visibility = View.VISIBLE
    }

    private fun initUI(betSportX: BetModelSportX) {
        val title = betSportX.title
        if (title != null) {
            val tvTitle = findViewById<TextView>(R.id.tvTitle)
            tvTitle.text = title
        }
        val tvPosition = findViewById<TextView>(R.id.tvPosition)
        tvPosition.text = "${betSportX.position}"
        val logo = betSportX.logo
        if (logo != null) {
            val image = findViewById<ImageView>(R.id.image)
            image.setImageBitmap(logo.bitmap())
        }

        // The shared mobile caption appears if any platform flag is true, and each true flag also
        // shows its own icon; if all flags are false, or there is no object, nothing here changes.
        betSportX.mobileApplications?.let {
            if (it.android) {
                val tvMobTitle = findViewById<TextView>(R.id.tvMobileDesc)
                tvMobTitle.visibility = View.VISIBLE
                val ivAndroid = findViewById<ImageView>(R.id.ivAndroid)
                ivAndroid.visibility = View.VISIBLE
            }

            if (it.ios) {
                val tvMobTitle = findViewById<TextView>(R.id.tvMobileDesc)
                tvMobTitle.visibility = View.VISIBLE
                val ivIos = findViewById<ImageView>(R.id.ivIos)
                ivIos.visibility = View.VISIBLE
            }
            if (it.windows) {
                val tvMobTitle = findViewById<TextView>(R.id.tvMobileDesc)
                tvMobTitle.visibility = View.VISIBLE
                val ivWindows = findViewById<ImageView>(R.id.ivWindows)
                ivWindows.visibility = View.VISIBLE
            }
        }

        val inflater = this.layoutInflater

        betSportX.benefits?.let {
            if (it.isNotEmpty()) {
                for (i in it.indices) {
                    // With attachToRoot true, inflate returns the LinearLayout, not the new row,
                    // so findViewById returns the first tvBenefit it meets. Renaming that view to
                    // 1000 + i lets the next search reach the newest row. For example, on the
                    // second pass the first row's text already has id 1000, so the lookup finds
                    // the second row's.
                    val v = inflater.inflate(
                        R.layout.item_benefit,
                        findViewById<LinearLayout>(R.id.llBenefits), true
                    )
                    val description = v.findViewById<TextView>(R.id.tvBenefit)
                    description.text = it[i]
                    description.id = 1000 + i
                }
            }
        }
        val features = betSportX.features
        if (features != null && features.isNotEmpty()) {
            for (i in features.indices) {
                val feature = features[i]
                // This uses the same lookup trick as benefits: each row's name and rating are
                // renamed to 2000 + i and 3000 + i so the next pass finds the new row's views.
                val v = inflater.inflate(
                    R.layout.item_feature,
                    findViewById<LinearLayout>(R.id.llFeatures),
                    true
                )
                val description = v.findViewById<TextView>(R.id.tvName)
                description.text = feature.name
                val rating = v.findViewById<RatingBar>(R.id.ratingBar)
                rating.rating = feature.value
                description.id = 2000 + i
                rating.id = 3000 + i
            }
        } else {
            // Null or empty features hide the features heading; benefits have no such fallback.
            val tvFeaturesDesc = findViewById<TextView>(R.id.tvFeaturesDesc)
            tvFeaturesDesc.visibility = View.GONE
        }


        val fullText = betSportX.fullText
        if (fullText != null) {
            val tv = findViewById<TextView>(R.id.tvText)

            // From API 24 the overload with flags is used, in legacy mode; older devices use the
            // deprecated overload. In both cases, an ImageParser on the target view serves as the
            // image getter for img tags.
            val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(fullText, Html.FROM_HTML_MODE_LEGACY, ImageParser(tv), null)

            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(fullText, ImageParser(tv), null)
            }
            tv.text = spanned
        }
    }
}
