/*
 * Delivers one full news item, or an error carrying no detail.
 */
package com.mobile.newssport

import com.mobile.newssport.models.SportXFullNews

interface SportXNewsCallback {
    fun loadCallback(sportXFullNews: SportXFullNews)
    fun errorCallback()
}
