/*
 * Checks app start under Robolectric: the application is SportXApp, SplashActivity comes out of
 * setup() injected, and its privacy view shows the splash_privacy string.
 */
package com.mobile.newssport

import android.widget.TextView
import com.mobile.newssport.sportx.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationInjectsAndLauncherShowsItsLayout() {
        assertTrue(RuntimeEnvironment.getApplication() is SportXApp)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // A non-null factory right after setup() shows injection ran while the activity was being
        // created.
        assertNotNull(splash.viewModelFactory)
        val privacy = splash.findViewById<TextView>(R.id.privacy)
        assertEquals(splash.getString(R.string.splash_privacy), privacy.text.toString())
    }
}
