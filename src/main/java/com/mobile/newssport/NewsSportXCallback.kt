package com.mobile.newssport

import com.mobile.newssport.models.News

/**
 * loadCallbackedAll signals no further pages, distinct from an empty error.
 */
interface NewsSportXCallback {
    fun loadCallback(newsList: List<News>)
    fun loadCallbackedAll()
    fun errorCallback()
}
