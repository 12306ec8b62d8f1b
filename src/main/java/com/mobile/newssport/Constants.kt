/*
 * Endpoint URLs; the %d slots are format placeholders for ids or page numbers.
 */
package com.mobile.newssport

object Constants {

    const val CATEGORY_BASE = "http://api-host.example/api/forecast-categories"

    /**
     * Order: category id, then page; five items per page.
     */
    const val NEWS_LIST = "http://api-host.example/api/forecasts?category_id=%d&page=%d&per-page=5"

    const val BET = "http://api-host.example/api/rating"

    const val FULL_NEWS = "http://api-host.example/api/forecasts/%d"

}
