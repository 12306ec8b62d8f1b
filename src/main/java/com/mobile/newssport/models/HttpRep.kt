/*
 * Fetches categories, paged news lists, single full news items and bet entries over HTTP with
 * Volley, and turns each JSON body into models with Gson. Each method builds a GET StringRequest,
 * tags it with the caller's tag and queues it. The success listener parses the body and reports
 * through the given callback, while parse exceptions and Volley errors both end in errorCallback.
 * closeRequest cancels by that same tag.
 */
package com.mobile.newssport.models

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mobile.newssport.CategoryCallback
import com.mobile.newssport.Constants
import com.mobile.newssport.NewsSportXCallback
import com.mobile.newssport.SportCallback
import com.mobile.newssport.SportXNewsCallback

class HttpRep(private val requestQueue: RequestQueue, private val gson: Gson) {

    fun categoryList(categoryCallback: CategoryCallback, tag: Int) {
        val request = StringRequest(Request.Method.GET, Constants.CATEGORY_BASE,
                successListener@{
                    try {
                        val categories: List<CategorySportX>? = gson.fromJson(
                                it, object : TypeToken<List<CategorySportX?>?>() {}.type)
                        // A null or empty list goes to errorCallback here, whereas newsList treats
                        // the same result as the end of the data.
                        if (categories.isNullOrEmpty()) categoryCallback.errorCallback() else categoryCallback.loadCallback(categories)
                    } catch (e: Exception) {
                        categoryCallback.errorCallback()
                    }
                },
                errorListener@{ categoryCallback.errorCallback() })
        request.tag = tag
        requestQueue.add(request)
    }

    /**
     * The tag is Any rather than Int because DataSource passes its Executor, so all page loads of
     * one list share a tag that differs from any other list's.
     */
    fun newsList(category: Int, page: Int, newsSportXCallback: NewsSportXCallback, tag: Any) {
        val request = StringRequest(
                Request.Method.GET,
                String.format(Constants.NEWS_LIST, category, page),
                successListener@{
                    try {
                        val newsList: List<News>? = gson.fromJson(it, object : TypeToken<List<News?>?>() {}.type)
                        // Only a parse exception or a network failure calls errorCallback; null or
                        // empty data ends the paging through loadedAllCallback.
                        if (newsList.isNullOrEmpty()) newsSportXCallback.loadedAllCallback() else newsSportXCallback.loadCallback(newsList)
                    } catch (e: Exception) {
                        newsSportXCallback.errorCallback()
                    }
                },
                errorListener@{ newsSportXCallback.errorCallback() }
        )
        // Tagged by the caller, so closeRequest(tag) cancels its page loads and not those of another
        // list of the same category.
        request.tag = tag
        requestQueue.add(request)
    }

    fun news(id: Int, sportXNewsCallback: SportXNewsCallback, tag: Int) {
        val request = StringRequest(
                Request.Method.GET, String.format(Constants.FULL_NEWS, id),
                successListener@{
                    try {
                        val news: SportXFullNews? = gson.fromJson(it, SportXFullNews::class.java)
                        // A null result from Gson, as for a body of JSON null, is treated as an
                        // error.
                        if (news == null) sportXNewsCallback.errorCallback() else sportXNewsCallback.loadCallback(news)
                    } catch (e: Exception) {
                        sportXNewsCallback.errorCallback()
                    }
                },
                errorListener@{ sportXNewsCallback.errorCallback() }
        )
        request.tag = tag
        requestQueue.add(request)
    }

    fun betList(sportCallback: SportCallback, tag: Int) {
        val betModelRequest = StringRequest(Request.Method.GET, Constants.BET,
                successListener@{
                    try {
                        val betModels: List<BetModelSportX>? = gson.fromJson(it, object : TypeToken<List<BetModelSportX?>?>() {}.type)
                        if (betModels.isNullOrEmpty()) sportCallback.errorCallback() else sportCallback.loadCallback(betModels)
                    } catch (e: Exception) {
                        sportCallback.errorCallback()
                    }
                },
                errorListener@{ sportCallback.errorCallback() })
        betModelRequest.tag = tag
        requestQueue.add(betModelRequest)
    }

    /**
     * Cancels every queued request with this tag, including requests from other callers that share
     * the same tag.
     */
    fun closeRequest(tag: Any) {
        requestQueue.cancelAll(tag)
    }
}
