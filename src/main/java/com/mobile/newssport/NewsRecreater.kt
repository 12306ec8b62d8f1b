/*
 * Bundles a page-keyed paging load's parameters with its result callback as one value.
 */
package com.mobile.newssport

import androidx.paging.PageKeyedDataSource

import com.mobile.newssport.models.News

class NewsRecreater(val params: PageKeyedDataSource.LoadParams<Int>,
                    val callback: PageKeyedDataSource.LoadCallback<Int, News>) {
}
