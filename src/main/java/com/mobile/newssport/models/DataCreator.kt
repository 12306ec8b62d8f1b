/*
 * Builds a new DataSource on each create call and posts it to mutableLiveData, so observers reach
 * the current source's state and restore. Reading dataSource before the first create throws.
 */
package com.mobile.newssport.models

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.Executor

class DataCreator(private val httpRep: HttpRep, private val executor: Executor, private val category: Int) : androidx.paging.DataSource.Factory<Int, News>() {
    val mutableLiveData: MutableLiveData<DataSource> = MutableLiveData()
    lateinit var dataSource: DataSource
        private set

    override fun create(): androidx.paging.DataSource<Int, News> {
        dataSource = DataSource(httpRep, executor, category)
        mutableLiveData.postValue(dataSource)
        return dataSource
    }

}
