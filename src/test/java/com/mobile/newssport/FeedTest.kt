/*
 * Tests the forecast feed end to end under Robolectric against the local forecast API server:
 * category and All feeds, ad slots, the detail screen, recovery after failed pages, paging threads
 * and adapter notifications. Rows are read straight from the RecyclerView's children, so a list
 * only counts as complete once the all-loaded toast has shown and the laid-out rows match the
 * adapter's count with no loading row left. Failures are made by stopping the server and starting
 * it again on the same port.
 */
package com.mobile.newssport

import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mobile.newssport.sportx.activity.DetailSportxActivity
import com.mobile.newssport.sportx.activity.MainCommonActivity
import com.mobile.newssport.sportx.activity.SplashActivity
import com.mobile.newssport.sportx.adapter.NewsSportxAdapter
import com.mobile.newssport.sportx.adapter.common.AdsWrapperAdapter
import host.launch
import host.runUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The 4000dp height lets all 24 rows of the All feed be laid out as children at once, which
 * loadedAll depends on; the later-page test narrows it to a phone screen so that paging waits for
 * scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class FeedTest : ApiTest() {
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
    /**
     * Big cards carry tvBonus and small ones smalltvBonus, so the title is taken from whichever of
     * the two the row has.
     */
    private fun titleOf(row: View) = row.findViewById<TextView>(R.id.tvBonus) ?: row.findViewById(R.id.smalltvBonus)
    private fun toastIs(id: Int) = ShadowToast.getTextOfLatestToast() == app.getString(id)
    /**
     * A row with a progressBar is the adapter's loading row, so finding one means a page is still
     * in flight.
     */
    private fun loading(list: RecyclerView) = rows(list).any { it.findViewById<View>(R.id.progressBar) != null }
    /**
     * Waits first for the main_loaded_all toast, then for every adapter item to be laid out with
     * no loading row among them.
     */
    private fun loadedAll(list: RecyclerView): List<View> {
        runUntil { toastIs(R.string.main_loaded_all).takeIf { it } }
        return runUntil { rows(list).takeIf { it.size == list.adapter!!.itemCount && !loading(list) } }
    }

    @Test
    fun categoryFeedShowsOnlyItsForecastsUntilLoadedAll() {
        val main = openMain()
        choose(main, "Hockey")
        assertEquals("Hockey", main.supportActionBar!!.title)
        // Only Hockey's six forecasts appear, in server order, with no ad slot because six is
        // fewer than the eight items that come before the first slot.
        val rows = loadedAll(main.findViewById(R.id.recyclerView))
        val titles = listOf("Bruins vs Rangers", "Oilers vs Flames", "Kings vs Ducks", "Jets vs Wild", "Stars vs Blues", "Sharks vs Kraken")
        assertEquals(titles, rows.map { titleOf(it).text.toString() })
    }

    @Test
    fun allFeedBindsCardsAroundHiddenAdSlotsAndOpensTheTappedForecast() {
        val main = openMain()
        val rows = loadedAll(main.findViewById(R.id.recyclerView))
        // 22 forecasts and an ad slot after every 8, hidden while no ad is loaded.
        assertEquals(24, rows.size)
        listOf(8, 17).forEach { assertEquals(View.GONE, rows[it].findViewById<View>(R.id.nativeAd).visibility) }
        // Dropping positions 8 and 17 leaves the 22 forecasts in order: eight before the first
        // slot, eight between the slots, six after.
        val forecasts = rows.filterIndexed { i, _ -> i != 8 && i != 17 }
        assertEquals("Arsenal vs Chelsea", titleOf(forecasts[0]).text.toString())
        assertEquals("Sharks vs Kraken", titleOf(forecasts[17]).text.toString())
        assertEquals("Rybakina vs Sabalenka", titleOf(forecasts[21]).text.toString())
        // Big cards for the first four of every eight, small for the rest.
        assertEquals(listOf(0, 1, 2, 3, 8, 9, 10, 11, 16, 17, 18, 19),
            forecasts.indices.filter { forecasts[it].findViewById<View>(R.id.tvBonus) != null })

        val first = forecasts[0]
        assertEquals("Arsenal meet Chelsea.Our pick for the match.", first.findViewById<TextView>(R.id.tvDesc).text.toString())
        // 1764994600 counts seconds, so it is multiplied by 1000 for Date's milliseconds and
        // formatted with the same pattern in the default locale and time zone, matching the card.
        val date = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(1764994600L * 1000))
        assertEquals(date, first.findViewById<TextView>(R.id.tvDate).text.toString())
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.image).visibility)
        assertEquals(View.GONE, forecasts[1].findViewById<View>(R.id.image).visibility)

        // Tapping the card starts DetailSportxActivity; nextStarted takes that intent and launch
        // brings the activity up so its views can be read.
        first.performClick()
        val detail = launch(nextStarted()) as DetailSportxActivity
        // The body text fills in later than the screen opens, so the header fields are read only
        // once tvText is non-empty.
        val text = runUntil { detail.findViewById<TextView>(R.id.tvText).text.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Arsenal vs Chelsea", "http://api-host.example/sources/101", date, "2.25", "Away win"),
            listOf(R.id.tvBonus, R.id.tvSource, R.id.tvDate, R.id.tvCoefficient, R.id.tvPosition)
                .map { detail.findViewById<TextView>(it).text.toString() })
        assertTrue(text.toString().startsWith("Arsenal host Chelsea."))
        // Once the picture arrives, its line is laid out again to hold it.
        val span = (text as Spanned).getSpans(0, text.length, ImageSpan::class.java).single()
        val tvText = detail.findViewById<TextView>(R.id.tvText)
        // Waits for the span's drawable to gain a positive height, then for the line holding the
        // span to be at least that tall.
        runUntil { span.drawable.bounds.height().takeIf { it > 0 } }
        runUntil { tvText.layout?.run {
            val line = getLineForOffset((tvText.text as Spanned).getSpanStart(span))
            (getLineBottom(line) - getLineTop(line) >= span.drawable.bounds.height()).takeIf { it }
        } }
        // No ad loads in tests, so the detail screen's native ad view stays gone.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.nativeAd).visibility)
        detail.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(detail.isFinishing)
    }

    @Test
    fun failedFirstPageShowsRetryWhichLoadsAgain() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val intent = nextStarted()
        // The splash runs with the server up so it produces the main screen's intent; the server
        // is stopped only afterwards, so only the main screen's first page fails.
        val port = api.port
        api.stop()
        val main = launch(intent)
        val retry = main.findViewById<Button>(R.id.btnRetry)
        // The failure shows btnRetry and the data loading error toast and hides the list.
        runUntil { (retry.visibility == View.VISIBLE).takeIf { it } }
        assertTrue(toastIs(R.string.main_data_loading_error))
        assertEquals(View.GONE, main.findViewById<View>(R.id.recyclerView).visibility)

        // On the same port the retried request reaches the restarted server, and one tap on retry
        // loads all 24 rows.
        api = host.serveApi(port)
        retry.performClick()
        assertEquals(24, loadedAll(main.findViewById(R.id.recyclerView)).size)
    }

    /** Runs until no page has been loading for a while; gives the adapter's count. */
    private fun settle(list: RecyclerView): Int {
        // quiet counts consecutive runUntil passes without a loading row; a loading row resets it
        // to 0, and the 30th quiet pass returns the adapter's item count.
        var quiet = 0
        return runUntil { if (loading(list)) { quiet = 0; null } else if (++quiet >= 30) list.adapter!!.itemCount else null }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun failedLaterPageIsRestoredWhenScrolledToTheEnd() {
        val list = openMain().findViewById<RecyclerView>(R.id.recyclerView)
        // A screen's worth of pages, and no more until scrolled.
        val shown = settle(list)
        // On a 640dp screen only part of the feed loads before any scrolling: at least five items
        // and fewer than all 24.
        assertTrue(shown in 5..23)
        val port = api.port
        api.stop()
        // With the server down, scrolling to the end asks for the next page, which fails, so the
        // count after settling is unchanged.
        list.scrollBy(0, 100_000)
        assertEquals(shown, settle(list))

        api = host.serveApi(port)
        // Scrolling back a little and to the end again gets the failed page requested once more;
        // loading then runs on to the all-loaded toast and all 24 rows.
        list.scrollBy(0, -300)
        list.scrollBy(0, 100_000)
        runUntil { toastIs(R.string.main_loaded_all).takeIf { it } }
        assertEquals(24, settle(list))
    }

    /**
     * Collects the distinct pool-N- prefixes of live thread names, the pattern of Executors'
     * default thread factory, so each entry stands for one pool.
     */
    private fun pools() = Thread.getAllStackTraces().keys.mapNotNull { Regex("pool-(\\d+)-").find(it.name)?.value }.toSet()

    @Test
    fun feedMadeAgainLeavesOnlyItsOwnPagingThreads() {
        // Pools already running before the test are subtracted below.
        val before = pools()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val main = Robolectric.buildActivity(MainCommonActivity::class.java, nextStarted()).setup()
        // Each pass waits for a second row to show the feed has loaded, then recreates the
        // activity; two passes make three feeds in all.
        repeat(2) {
            runUntil { main.get().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1) }
            main.recreate()
        }
        runUntil { main.get().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1) }
        // After two recreations exactly one new pool is alive, so none of the discarded feeds
        // still has its paging threads.
        runUntil { (pools() - before).size.takeIf { it == 1 } }
    }

    @Test
    fun loadingRowAndWrappedMovesAreReported() {
        // Built outside any activity so only its own notifications are observed; the callbacks do
        // nothing.
        val news = NewsSportxAdapter(object : NewsSportxAdapter.OnItemClick {
            override fun onNewsClick(id: Int) {}
            override fun restore() {}
        }, RecyclerView(app))
        // The loading row counts as a row of its own.
        assertEquals(1, news.itemCount)
        val reports = mutableListOf<String>()
        news.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { reports += "inserted $positionStart" }
        })
        // Of these two state changes, the only insertion reported is one at position 0; this
        // observer records no other kind of change.
        news.setNetworkState(1)
        news.setNetworkState(0)
        // Wrapped only after the state changes, so the wrapper's observer sees just the later
        // move.
        val wrapper = AdsWrapperAdapter(news, 8)
        wrapper.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { reports += "wrapper changed" }
        })
        // A move in the wrapped adapter reaches the wrapper's observer as onChanged.
        news.notifyItemMoved(0, 1)
        assertEquals(listOf("inserted 0", "wrapper changed"), reports)
    }

    @Test
    fun unknownForecastShowsErrorAndCloses() {
        // 999 is an id the server has no forecast for; the plain Activity serves only as the
        // Context for createIntent.
        val detail = Robolectric.buildActivity(DetailSportxActivity::class.java,
            DetailSportxActivity.createIntent(Robolectric.setupActivity(android.app.Activity::class.java), 999)).setup().get()
        // The failed lookup shows detail_error and finishes the activity on its own.
        runUntil { detail.isFinishing.takeIf { it } }
        assertTrue(toastIs(R.string.detail_error))
    }
}
