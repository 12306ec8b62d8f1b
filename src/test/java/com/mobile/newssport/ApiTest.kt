package com.mobile.newssport

import android.content.Intent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.mobile.newssport.sportx.activity.MainCommonActivity
import com.mobile.newssport.sportx.activity.SplashActivity
import forecastapi.ForecastApiServer
import host.launch
import host.runUntil
import host.texts
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test helper: each test runs against its own forecast API stand-in, through the app's own start. */
abstract class ApiTest {
    protected lateinit var api: ForecastApiServer
    protected val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startApi() {
        api = host.serveApi()
    }

    @After
    fun stopApi() {
        api.stop()
    }

    protected fun nextStarted(): Intent = runUntil { shadowOf(app).nextStartedActivity }

    /** Splash, then the main screen it opens. */
    protected fun openMain(): MainCommonActivity {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        return launch(nextStarted()) as MainCommonActivity
    }

    /** Opens the drawer and taps the entry with this title, as a person would. */
    protected fun choose(main: MainCommonActivity, title: String) {
        main.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START, false)
        menuRow(main, title).performClick()
        runUntil { true }
    }

    protected fun menuRow(main: MainCommonActivity, title: String): View {
        val menu = main.findViewById<RecyclerView>(R.id.rvMenu)
        return runUntil { (0 until menu.childCount).map { menu.getChildAt(it) }.firstOrNull { texts(it) == listOf(title) } }
    }
}
