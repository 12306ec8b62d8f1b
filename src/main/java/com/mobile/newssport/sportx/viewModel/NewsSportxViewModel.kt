/*
 * Builds a paged news feed for one category with the Paging library. A DataCreator factory
 * produces DataSource instances that fetch through HttpRep on a shared thread pool. init must run
 * before any getter is read, because the backing fields are lateinit and are assigned only there.
 * The loading and initial-load states follow whichever DataSource the factory last published.
 * reload invalidates the current source so the factory builds a fresh one.
 */
package com.mobile.newssport.sportx.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.mobile.newssport.models.DataCreator
import com.mobile.newssport.models.DataSource
import com.mobile.newssport.models.HttpRep
import com.mobile.newssport.models.News

import java.util.concurrent.Executors

import javax.inject.Inject

class NewsSportxViewModel @Inject constructor(private val httpRep: HttpRep)
    : ViewModel() {

    private var category = 0

    // Shared by the data factory and the paging fetch executor; one pool for the view model's
    // life, shut down in onCleared.
    private val executor = Executors.newFixedThreadPool(5)

    private lateinit var dataFactory: DataCreator

    private lateinit var _newsListLiveData: LiveData<PagedList<News>>
    private lateinit var _listLoadingStateLiveData: LiveData<Int>
    private lateinit var _initialStateLiveData: LiveData<Int>

    val newsListLiveData: LiveData<PagedList<News>>
        get() = _newsListLiveData

    val listLoadingStateLiveData: LiveData<Int>
        get() = _listLoadingStateLiveData

    val initialStateLiveData: LiveData<Int>
        get() = _initialStateLiveData

    /**
     * Calling init again replaces the factory and all three LiveData, so observers still holding
     * the earlier instances keep the old feed.
     */
    fun init(category: Int) {
        this.category = category

        dataFactory = DataCreator(httpRep, executor, this.category)
        // Each time the factory publishes a replacement DataSource, switchMap drops the old
        // source's state LiveData and subscribes to the new one.
        _listLoadingStateLiveData = Transformations.switchMap(dataFactory.mutableLiveData) { input: DataSource -> input.networkState }
        _initialStateLiveData = Transformations.switchMap(dataFactory.mutableLiveData) { source: DataSource -> source.initialLoading }

        // With placeholders off, the list holds only loaded items. The first load asks for 16
        // items, twice the page size, and each later page brings 8.
        val config = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(16)
                .setPageSize(8)
                .build()

        _newsListLiveData =
                LivePagedListBuilder(dataFactory, config)
                        .setFetchExecutor(executor)
                        .build()
    }

    /**
     * Invalidating makes LivePagedListBuilder ask the factory for a new DataSource and emit a new
     * PagedList. The safe call skips this when no source has been published yet.
     */
    internal fun reload() {
        dataFactory.mutableLiveData.value?.invalidate()
    }

    internal fun restore() {
        dataFactory.dataSource.restore()
    }


    override fun onCleared() {
        // The executor is the request tag that the data source passes to HttpRep.
        httpRep.closeRequest(executor)
        executor.shutdown()
    }
}
