/*
 * Dagger module supplying one Gson, Volley queue and HttpRep per component; the queue is built
 * from the context given at construction.
 */
package com.mobile.newssport.di

import android.content.Context

import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.mobile.newssport.models.HttpRep

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class HttpModule(private val context: Context) {


    @Singleton
    @Provides
    fun provideGson(): Gson {
        return Gson()
    }

    @Singleton
    @Provides
    fun provideDataRepository(requestQueue: RequestQueue, gson: Gson): HttpRep {
        return HttpRep(requestQueue, gson)
    }

    @Singleton
    @Provides
    fun provideContext(): Context {
        return context
    }

    /**
     * One scoped queue means all requests share its dispatcher threads and disk cache.
     */
    @Singleton
    @Provides
    fun provideRequestQueue(context: Context): RequestQueue {
        return Volley.newRequestQueue(context)
    }


}
