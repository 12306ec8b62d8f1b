package com.mobile.newssport

/**
 * Codes for paging state; ERROR and LOADED_ALL both end further loading.
 */
object NetworkState {
    const val LOADING = 0 // Loading
    const val LOADED = 1   // Loaded success
    const val ERROR = 2  // Error occurred during loading
    const val LOADED_ALL = 3  // All pages loaded

}
