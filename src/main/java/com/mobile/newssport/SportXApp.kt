/*
 * Builds the app-wide Dagger graph and starts YandexMetrica analytics at process start; other
 * classes reach the graph through appComponent.
 */
package com.mobile.newssport

import androidx.multidex.MultiDexApplication

import com.mobile.newssport.di.AppComponent
import com.mobile.newssport.di.DaggerAppComponent
import com.mobile.newssport.di.HttpModule
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class SportXApp : MultiDexApplication() {
    companion object {
        /**
         * Reading this lateinit before onCreate runs throws; only this class assigns it.
         */
        lateinit var appComponent: AppComponent
            private set
        val testAppodeal = false
        var needShowInterstitial = false
    }

    override fun onCreate() {
        super.onCreate()
        appComponent = DaggerAppComponent.builder()
            .httpModule(HttpModule(this))
            .build()
        // The API key comes from a string resource.
        val config = YandexMetricaConfig.newConfigBuilder(getString(R.string.yandex)).build()
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)


    }
}
