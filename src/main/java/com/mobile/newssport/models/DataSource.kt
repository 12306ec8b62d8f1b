package com.mobile.newssport.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.mobile.newssport.NetworkState
import com.mobile.newssport.NewsRecreater
import com.mobile.newssport.NewsSportXCallback
import java.util.concurrent.Executor

class DataSource(private val httpRep: HttpRep,
                 private val executor: Executor,
                 private val category: Int) : PageKeyedDataSource<Int, News>() {
    private val mutableNetworkState = MutableLiveData<Int?>()
    private val mutableInitialLoading = MutableLiveData<Int?>()
    private var recreater: NewsRecreater? = null

    val networkState: LiveData<Int?>
        get() = mutableNetworkState
    val initialLoading: LiveData<Int?>
        get() = mutableInitialLoading

    /**
     * Retries only the page whose loadAfter last failed; recreater is taken here, so a second call
     * before that retry ends does nothing.
     */
    fun restore() {
        recreater?.let {
            recreater = null
            executor.execute { loadAfter(it.params, it.callback) }
        }
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, News>) {
        mutableInitialLoading.postValue(NetworkState.LOADING)
        mutableNetworkState.postValue(NetworkState.LOADING)
        // Pages are 1-based: the first request asks for page 1 and hands 2 as the next key.
        // The executor, one per view model, tags the requests, so that view model can cancel them.
        httpRep.newsList(category, 1, object : NewsSportXCallback {
            override fun loadCallback(newsList: List<News>) {
                // A successful load drops any pending retry from an earlier failed page.
                recreater = null
                callback.onResult(newsList, null, 2)
                mutableInitialLoading.postValue(NetworkState.LOADED)
                mutableNetworkState.postValue(NetworkState.LOADED)
            }

            override fun errorCallback() {
                mutableInitialLoading.postValue(NetworkState.ERROR)
                mutableNetworkState.postValue(NetworkState.ERROR)
            }

            // An empty or null first response sets initialLoading to LOADED_ALL and never calls
            // onResult.
            override fun loadedAllCallback() {
                mutableNetworkState.postValue(NetworkState.LOADED)
                mutableInitialLoading.postValue(NetworkState.LOADED_ALL)
            }
        }, executor)
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, News>) {
        mutableNetworkState.postValue(NetworkState.LOADING)
        httpRep.newsList(category, params.key, object : NewsSportXCallback {
            override fun loadCallback(newsList: List<News>) {
                recreater = null
                // An empty list skips onResult, so Paging keeps waiting for this page; a null or
                // empty server response goes to loadedAllCallback instead.
                if (newsList.isNotEmpty()) callback.onResult(newsList, params.key + 1)
                mutableNetworkState.postValue(NetworkState.LOADED)
            }

            override fun errorCallback() {
                // Keeps the failed page's params and callback so restore can request the same key
                // again.
                recreater = NewsRecreater(params, callback)
                mutableNetworkState.postValue(NetworkState.ERROR)
            }

            override fun loadedAllCallback() {
                mutableNetworkState.postValue(NetworkState.LOADED)
                mutableInitialLoading.postValue(NetworkState.LOADED_ALL)
            }
        }, executor)
    }

    /**
     * Pages only load forward; no previous key is ever passed.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, News>) {}

}
