/*
 * Runs the splash screen under Robolectric with the forecast API server up or down. With the
 * server up, the splash finishes and starts the main screen with the three categories as a
 * parcelable extra, which the main screen shows in its drawer menu. With it down, an alert dialog
 * appears: its positive button retries and goes on to the main screen, its negative one closes the
 * splash.
 */
package com.mobile.newssport

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.mobile.newssport.models.CategorySportX
import com.mobile.newssport.sportx.activity.MainCommonActivity
import com.mobile.newssport.sportx.activity.SplashActivity
import host.launch
import host.runUntil
import host.serveApi
import host.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashTest : ApiTest() {
    @Test
    fun splashOpensMainWithCategoriesAndTheirMenu() {
        // setup takes the activity through create, start and resume; the intent it starts is then
        // read back rather than followed.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val intent = nextStarted()
        assertTrue(splash.isFinishing)
        val categories = intent.getParcelableArrayListExtra<CategorySportX>(MainCommonActivity.EXTRA_CATEGORIES)!!
        assertEquals(listOf("Football", "Hockey", "Tennis"), categories.map { it.name })

        val main = launch(intent)
        val menu = main.findViewById<RecyclerView>(R.id.rvMenu)
        // The adapter holds nine items, but only seven show visible non-blank text, so the wait
        // below looks for seven texts once the drawer is open.
        assertEquals(9, menu.adapter!!.itemCount)
        main.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START, false)
        runUntil { texts(menu).takeIf { it.size == 7 } }
        assertEquals(listOf("All", "Sports", "Football", "Hockey", "Tennis", "Rating", "Settings"), texts(menu))
    }

    @Test
    fun failedLoadShowsRetryDialogAndRetryGoesOn() {
        val port = api.port
        api.stop()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The cast to a nullable AlertDialog keeps runUntil waiting while no dialog has been shown
        // yet.
        val dialog = runUntil { ShadowDialog.getLatestDialog() as AlertDialog? }
        assertEquals(
            app.getString(R.string.splash_alert_message),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        )

        // The server returns on the old port before the retry, so the new request succeeds and the
        // main activity is started.
        api = serveApi(port)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(MainCommonActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun exitClosesTheSplash() {
        api.stop()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        runUntil { ShadowDialog.getLatestDialog() as AlertDialog? }.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Finishing may happen only after the looper runs, so the flag is polled; takeIf turns
        // false into null to keep waiting.
        assertTrue(runUntil { splash.isFinishing.takeIf { it } })
    }
}
