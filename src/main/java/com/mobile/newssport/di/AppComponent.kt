/*
 * Dagger singleton component over the HTTP and ViewModel modules; each inject overload fills the
 * @Inject fields of one screen type.
 */
package com.mobile.newssport.di

import com.mobile.newssport.sportx.activity.DetailSportxActivity
import com.mobile.newssport.sportx.activity.MainCommonActivity
import com.mobile.newssport.sportx.activity.SplashActivity
import com.mobile.newssport.sportx.fragments.BetSportXFragment
import com.mobile.newssport.sportx.fragments.SportFragment

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [HttpModule::class, ViewModule::class])
interface AppComponent {
    /**
     * Dagger injects by the declared parameter type, so a subclass needs its own overload.
     */
    fun inject(splashActivity: SplashActivity)
    fun inject(mainCommonActivity: MainCommonActivity)
    fun inject(feedFragment: SportFragment)
    fun inject(detailSportxActivity: DetailSportxActivity)
    fun inject(betSportXFragment: BetSportXFragment)

}
