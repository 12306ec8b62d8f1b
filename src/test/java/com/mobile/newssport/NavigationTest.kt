/*
 * Checks navigation between screens under Robolectric against the local forecast API server. The
 * splash tests delay the first category request by setting the JVM-wide http.proxyPort to a socket
 * that never replies, then set it to the API port so Volley's retry succeeds, and check when the
 * main screen may open. The other tests cover drawer highlighting through choices, recreation and
 * Settings, a single error toast from rebuilt feed views, the intents of the settings rows, and
 * when SportXApp.needShowInterstitial is set again.
 */
package com.mobile.newssport

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mobile.newssport.sportx.activity.MainCommonActivity
import com.mobile.newssport.sportx.activity.PreferenceActivity
import com.mobile.newssport.sportx.activity.PrivacyActivity
import com.mobile.newssport.sportx.activity.SplashActivity
import com.mobile.newssport.sportx.viewModel.SplashSportxViewModel
import host.launch
import host.runUntil
import host.serveApi
import host.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class NavigationTest : ApiTest() {
    /**
     * A row counts as highlighted when its background is the light color and its title is pink;
     * all six titles are checked, so a one-item result also proves no other row is highlighted.
     */
    private fun highlighted(main: MainCommonActivity): List<String> = listOf("All", "Football", "Hockey", "Tennis", "Rating", "Settings").filter {
        val row = menuRow(main, it)
        val pink = ContextCompat.getColor(app, R.color.pink)
        (row.background as ColorDrawable).color == ContextCompat.getColor(app, R.color.light) &&
            row.findViewById<TextView>(R.id.tvTitle).currentTextColor == pink
    }

    /**
     * A slow network: the categories' first try goes to a proxy that never answers, and Volley's
     * retry, after its time-out, to the stand-in once the port is set back. Privacy is tapped.
     */
    private fun splashTappingPrivacy(slow: ServerSocket): ActivityController<SplashActivity> {
        // Set before the splash starts so its first category request goes to the silent socket;
        // the property is JVM-wide, so each caller sets it back to the API port later.
        System.setProperty("http.proxyPort", slow.localPort.toString())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Privacy is tapped while the categories are still pending, so PrivacyActivity starts
        // before the splash has anything to open.
        splash.get().findViewById<View>(R.id.privacy).performClick()
        return splash
    }

    @Test
    fun privacyFromTheSplashHoldsTheMainScreenUntilClosed() {
        // Port 0 lets the system choose a free port for the socket.
        val slow = ServerSocket(0)
        val splash = splashTappingPrivacy(slow)
        val privacy = launch(nextStarted()) as PrivacyActivity
        // Pausing and stopping the splash matches it being covered by the privacy screen.
        splash.pause().stop()
        assertEquals(app.getString(R.string.preference_privacy), privacy.supportActionBar!!.title)
        assertEquals("file:///android_asset/privacy.htm", shadowOf(privacy.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        // With the proxy now on the API port, Volley's retry succeeds and the categories arrive
        // while the splash is stopped, yet no activity may start.
        System.setProperty("http.proxyPort", api.port.toString())
        // The same owner and factory return the splash's existing view model, so the test can wait
        // on the very category data the splash holds.
        val model = ViewModelProvider(splash.get(), splash.get().viewModelFactory)[SplashSportxViewModel::class.java]
        runUntil { model.getCategoryListLiveData().value }
        runUntil { true }
        assertNull(shadowOf(app).nextStartedActivity)
        // Kept open until the retry has succeeded so the first attempt hangs; once the socket is
        // closed, connections to that port are refused instead.
        slow.close()

        privacy.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(privacy.isFinishing)
        // Returning to the splash after privacy closes lets the held categories open the main
        // screen, exactly once: five more idle passes start nothing further.
        splash.restart().start().resume()
        assertEquals(MainCommonActivity::class.java.name, nextStarted().component!!.className)
        repeat(5) { runUntil<Boolean> { true } }
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun privacyClosedBeforeTheCategoriesArriveLetsThemOpenTheMainScreen() {
        val slow = ServerSocket(0)
        val splash = splashTappingPrivacy(slow)
        assertEquals(PrivacyActivity::class.java.name, nextStarted().component!!.className)
        // Here privacy is left and the splash resumed before the categories arrive, so their later
        // arrival alone opens the main screen.
        splash.pause().stop().restart().start().resume()

        System.setProperty("http.proxyPort", api.port.toString())
        assertEquals(MainCommonActivity::class.java.name, nextStarted().component!!.className)
        slow.close()
    }

    @Test
    fun feedAndRatingViewsMadeAgainReportAnErrorOnce() {
        val main = openMain()
        for (title in listOf("All", "Rating")) {
            choose(main, title)
            runUntil { main.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1) }
            val fragment = main.supportFragmentManager.findFragmentById(R.id.container)!!
            // Detaching and attaching rebuilds the fragment's view while keeping the fragment
            // itself, which is the case under test.
            main.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
            main.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
            val port = api.port
            api.stop()
            ShadowToast.reset()
            (fragment as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            runUntil { ShadowToast.getTextOfLatestToast() }
            repeat(20) { runUntil<Boolean> { true } }
            assertEquals(title, 1, ShadowToast.shownToastCount())
            // The server returns on its old port before the next title is chosen.
            api = serveApi(port)
        }
    }

    @Test
    fun drawerSelectionMovesSurvivesRecreationAndSettingsKeepsIt() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val controller = Robolectric.buildActivity(MainCommonActivity::class.java, nextStarted()).setup()
        assertEquals(listOf("All"), highlighted(controller.get()))
        choose(controller.get(), "Hockey")
        assertEquals(listOf("Hockey"), highlighted(controller.get()))
        // The shown entry chosen again: each new feed loads, though the one it replaces is cleared.
        repeat(3) {
            choose(controller.get(), "Hockey")
            runUntil<View> { controller.get().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1) }
        }

        // After recreation both the title and the highlighted row still name Hockey, so the choice
        // is kept.
        controller.recreate()
        val main = controller.get()
        assertEquals("Hockey", main.supportActionBar!!.title)
        assertEquals(listOf("Hockey"), highlighted(main))

        // Settings opens PreferenceActivity without becoming the chosen entry: title and highlight
        // stay on Hockey.
        choose(main, "Settings")
        assertEquals(PreferenceActivity::class.java.name, nextStarted().component!!.className)
        assertEquals("Hockey", main.supportActionBar!!.title)
        assertEquals(listOf("Hockey"), highlighted(main))
    }

    @Test
    fun settingsRowsStartTheirIntents() {
        val settings = Robolectric.buildActivity(PreferenceActivity::class.java).setup().get()
        // PrefFragment fills its list after setup, so the test waits until all four rows are laid
        // out.
        val list = runUntil { settings.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { it.childCount == 4 } }
        val rows = (0 until 4).map { list.getChildAt(it) }
        assertEquals(listOf("Rate the app", "Privacy policy", "Write to us", "Share the app"), rows.map { texts(it).first() })
        val link = "https://play.google.com/store/apps/details?id=com.mobile.newssport"

        // Each row is clicked in turn and the intent it started is taken at once, so started[i]
        // belongs to row i.
        val started = rows.map { it.performClick(); shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, started[0].action)
        assertEquals(Uri.parse(link), started[0].data)
        assertEquals(PrivacyActivity::class.java.name, started[1].component!!.className)
        assertEquals(Intent.ACTION_SENDTO, started[2].action)
        assertEquals("mailto", started[2].data!!.scheme)
        assertEquals("support@newssport.example", started[2].getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        // Sharing goes through a chooser; the ACTION_SEND intent, carrying the store link as text,
        // sits in its EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, started[3].action)
        val share = started[3].getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to link, share.action to share.getStringExtra(Intent.EXTRA_TEXT))

        settings.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(settings.isFinishing)
    }

    @Test
    fun interstitialStaysArmedAndIsReArmedByBackAndTheReceiverWhileResumed() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val controller = Robolectric.buildActivity(MainCommonActivity::class.java, nextStarted()).setup()
        runUntil { true }
        // Once the main screen has run, the interstitial flag is set.
        assertTrue(SportXApp.needShowInterstitial)

        val closeDialogs = Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        // Cleared first so only the broadcast can set it; while the main screen is resumed,
        // CLOSE_SYSTEM_DIALOGS sets it again.
        SportXApp.needShowInterstitial = false
        app.sendBroadcast(closeDialogs)
        runUntil { SportXApp.needShowInterstitial.takeIf { it } }

        // Once paused, the same broadcast leaves the flag false, so the receiver acts only while
        // the main screen is resumed.
        controller.pause()
        SportXApp.needShowInterstitial = false
        app.sendBroadcast(closeDialogs)
        runUntil { true }
        assertFalse(SportXApp.needShowInterstitial)

        controller.resume()
        // After resuming, a back press sets the flag at once.
        controller.get().onBackPressed()
        assertTrue(SportXApp.needShowInterstitial)
    }
}
