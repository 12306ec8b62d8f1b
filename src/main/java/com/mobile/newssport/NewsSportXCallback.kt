package com.mobile.newssport

import com.mobile.newssport.models.News

/**
 * loadedAllCallback signals no further pages, distinct from an empty error.
 */
interface NewsSportXCallback {
    fun loadCallback(newsList: List<News>)
    fun loadedAllCallback()
    fun errorCallback()
}
