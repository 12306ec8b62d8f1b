/*
 * Drives DataSource directly against the local forecast API server, reading pages through Paging
 * callbacks and states through its LiveData. The second test stops the server to make a page fail
 * and then brings it back on the same port.
 */
package com.mobile.newssport

import androidx.lifecycle.LiveData
import androidx.paging.PageKeyedDataSource
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.mobile.newssport.models.DataSource
import com.mobile.newssport.models.HttpRep
import com.mobile.newssport.models.News
import host.runUntil
import host.serveApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The page keys and states that DataSource gives Paging and the feed, for Hockey (six forecasts). */
@RunWith(RobolectricTestRunner::class)
class DataSourceTest : ApiTest() {
    /**
     * One loaded page as the test sees it: the item ids and the key offered for the page after it,
     * null when none is given.
     */
    private class Page(val ids: List<Int>, val next: Int?)

    /**
     * Built on first use inside a test; the lambda argument runs each task it is handed on the
     * calling thread.
     */
    private val source by lazy { DataSource(HttpRep(Volley.newRequestQueue(app), Gson()), { it.run() }, 2) }

    /**
     * Waits through runUntil until the LiveData holds exactly expected; an earlier different value
     * does not end the wait.
     */
    private fun <T> valueOf(data: LiveData<T>, expected: T) = runUntil { data.value?.takeIf { it == expected } }

    /**
     * Starts loadAfter for key, asking for 8 items, and returns a reader that yields null until
     * onResult arrives, so a caller can poll for the page or check that none came.
     */
    private fun after(key: Int): () -> Page? {
        var page: Page? = null
        source.loadAfter(PageKeyedDataSource.LoadParams(key, 8), object : PageKeyedDataSource.LoadCallback<Int, News>() {
            override fun onResult(data: List<News>, adjacentPageKey: Int?) {
                page = Page(data.map { it.id }, adjacentPageKey)
            }
        })
        return { page }
    }

    @Test
    fun pagesFromOneWithNextKeysUntilAnEmptyPageEndsLoading() {
        var first: Page? = null
        source.loadInitial(PageKeyedDataSource.LoadInitialParams(16, false), object : PageKeyedDataSource.LoadInitialCallback<Int, News>() {
            override fun onResult(data: List<News>, position: Int, totalCount: Int, previousPageKey: Int?, nextPageKey: Int?) {}
            override fun onResult(data: List<News>, previousPageKey: Int?, nextPageKey: Int?) {
                first = Page(data.map { it.id }, nextPageKey)
            }
        })
        // loadInitial asks for 16 items, but the first page holds five ids, 113 to 117, and names
        // page 2 as next; initialLoading then reads 1.
        assertEquals(listOf(113, 114, 115, 116, 117), runUntil { first }.ids)
        assertEquals(2, first!!.next)
        valueOf(source.initialLoading, 1)

        // Page 2 holds only the sixth forecast, 118, yet still offers key 3, so the end shows only
        // when page 3 comes back empty.
        val second = runUntil(after(2))
        assertEquals(listOf(118), second.ids)
        assertEquals(3, second.next)

        // For the empty page 3 the source never calls onResult; instead initialLoading becomes 3
        // and networkState 1.
        val third = after(3)
        valueOf(source.initialLoading, 3)
        valueOf(source.networkState, 1)
        assertNull(third())
    }

    @Test
    fun failedPageIsAskedAgainByRestore() {
        val port = api.port
        api.stop()
        // With the server down, loading page 2 fails: networkState becomes 2 and the callback is
        // never called.
        val page = after(2)
        valueOf(source.networkState, 2)
        assertNull(page())

        api = serveApi(port)
        // restore() requests page 2 again by itself, so the reader made before the failure now
        // gets id 118 and networkState goes back to 1.
        source.restore()
        assertEquals(listOf(118), runUntil(page).ids)
        valueOf(source.networkState, 1)
    }
}
