package com.mobile.newssport.sportx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.mobile.newssport.SportXApp

/**
 * Registered by MainCommonActivity for CLOSE_SYSTEM_DIALOGS: leaving the app through the system
 * dialogs or the home key re-arms the interstitial, as a back press does.
 */
class AppodealReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        SportXApp.needShowInterstitial = true
    }
}
