/*
 * Drives the Rating screen under Robolectric against the forecast API server held in api. The
 * first test opens the main screen, picks Rating, waits for the three bookmaker rows, then opens
 * two detail screens and checks their texts, platform icons and feature ratings. The second test
 * stops the server before the list loads and restarts it on the same port, checking the retry
 * button, the error toast and pull to refresh.
 */
package com.mobile.newssport

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mobile.newssport.sportx.activity.BetDetailActivity
import com.mobile.newssport.sportx.activity.MainCommonActivity
import host.launch
import host.runUntil
import host.serveApi
import host.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RatingTest : ApiTest() {
    private fun openRating(): MainCommonActivity = openMain().also { choose(it, "Rating") }
    /**
     * Runs the main looper until the list has exactly three children and returns them; takeIf
     * gives null on any other count, which keeps runUntil waiting, so a list that never reaches
     * three fails after 30 s.
     */
    private fun rows(list: RecyclerView) = runUntil { (0 until list.childCount).map { list.getChildAt(it) }.takeIf { it.size == 3 } }
    /**
     * Keeps those of the given ids whose views are visible, in the order passed, so a test can
     * compare them with an ordered list.
     */
    private fun shown(detail: BetDetailActivity, vararg ids: Int) =
        ids.filter { detail.findViewById<View>(it).visibility == View.VISIBLE }

    /**
     * Clicking a row only starts an intent; the detail activity is then built from the next
     * started intent and cast to its type.
     */
    private fun open(row: View): BetDetailActivity {
        row.performClick()
        return launch(nextStarted()) as BetDetailActivity
    }

    @Test
    fun ratingListsBookmakersAndTheirDetails() {
        val main = openRating()
        assertEquals("Rating", main.supportActionBar!!.title)
        val rows = rows(main.findViewById(R.id.recyclerView))
        // Each row shows a rank and a score, read as its visible non-blank texts in layout order.
        assertEquals(listOf(listOf("#1", "100"), listOf("#2", "50"), listOf("#3", "25")), rows.map { texts(it) })
        val logo = rows[0].findViewById<ImageView>(R.id.betimage).drawable as BitmapDrawable
        assertEquals(48, logo.bitmap.width)

        val best = open(rows[0])
        assertEquals(listOf("BetPrime", "1"), listOf(R.id.tvTitle, R.id.tvPosition).map { best.findViewById<TextView>(it).text.toString() })
        assertTrue(best.findViewById<ImageView>(R.id.image).drawable is BitmapDrawable)
        // The best bookmaker offers Android and iOS but not Windows, so ivWindows is the one id
        // filtered out.
        assertEquals(listOf(R.id.tvMobileDesc, R.id.ivAndroid, R.id.ivIos, R.id.tvFeaturesDesc),
            shown(best, R.id.tvMobileDesc, R.id.ivAndroid, R.id.ivIos, R.id.ivWindows, R.id.tvFeaturesDesc))
        assertEquals(listOf("Fast payouts", "Live betting", "Cash out"), texts(best.findViewById(R.id.llBenefits)))
        val features = best.findViewById<LinearLayout>(R.id.llFeatures)
        assertEquals(listOf("Odds", "Support", "Payouts"), texts(features))
        // Each feature row holds a RatingBar whose id is 3000 plus the row's index, e.g. 3001 for
        // Support rated 4.0.
        assertEquals(listOf(4.5f, 4.0f, 5.0f), (0 until features.childCount).map {
            features.getChildAt(it).findViewById<RatingBar>(3000 + it).rating
        })
        assertEquals("BetPrime is the top rated bookmaker.", best.findViewById<TextView>(R.id.tvText).text.toString().trim())
        // The Appodeal class in this build never has a native ad, so the ad slot stays GONE.
        assertEquals(View.GONE, best.findViewById<View>(R.id.nativeAd).visibility)
        best.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(best.isFinishing)

        // PuckBet lists iOS only and no features, so ivAndroid and the features text are hidden
        // and its feature layout has no children.
        val third = open(rows[2])
        assertEquals("PuckBet", third.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(listOf(R.id.tvMobileDesc, R.id.ivIos),
            shown(third, R.id.tvMobileDesc, R.id.ivAndroid, R.id.ivIos, R.id.ivWindows, R.id.tvFeaturesDesc))
        assertEquals(0, third.findViewById<LinearLayout>(R.id.llFeatures).childCount)
    }

    @Test
    fun failedLoadShowsRetryOnlyWhenNothingIsListed() {
        // The splash needs the categories, so the stand-in goes down once the main screen shows its feed.
        val main = openMain()
        runUntil { main.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1) }
        // The port is kept so the server can come back on the same address later.
        val port = api.port
        api.stop()
        choose(main, "Rating")
        val retry = main.findViewById<View>(R.id.btnRetry)
        // runUntil stops only on a non-null value, so false is turned into null to keep waiting.
        runUntil { (retry.visibility == View.VISIBLE).takeIf { it } }
        assertEquals(View.GONE, main.findViewById<View>(R.id.llContent).visibility)
        assertEquals(app.getString(R.string.main_data_loading_error), ShadowToast.getTextOfLatestToast())

        // Restarting the server and clicking retry must fill the list and hide the button again.
        api = serveApi(port)
        retry.performClick()
        rows(main.findViewById(R.id.recyclerView))
        assertEquals(View.GONE, retry.visibility)

        // Pull to refresh with the stand-in down: the toast, and the rows stay.
        api.stop()
        // Clearing earlier toasts makes the wait below stop only on a toast raised by this
        // refresh.
        ShadowToast.reset()
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        (main.supportFragmentManager.findFragmentById(R.id.container) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        runUntil { ShadowToast.getTextOfLatestToast() }
        assertEquals(View.GONE, retry.visibility)
        assertEquals(3, rows(main.findViewById(R.id.recyclerView)).size)
        // A failed refresh must also stop the refresh indicator.
        assertFalse(swipe.isRefreshing)
    }
}
