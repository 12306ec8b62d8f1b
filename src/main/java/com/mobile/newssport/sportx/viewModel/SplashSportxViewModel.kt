/*
 * Fetches the sports category list through HttpRep and exposes it as LiveData, with a parallel
 * LiveData of NetworkState values. The first call to getCategoryListLiveData creates the list
 * holder and starts the first request. loadCategories can be called later to fetch again.
 * onCleared closes the request under the CATEGORY_LIST tag.
 */
package com.mobile.newssport.sportx.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.mobile.newssport.CategoryCallback
import com.mobile.newssport.NetworkState
import com.mobile.newssport.models.CategorySportX
import com.mobile.newssport.models.HttpRep

import javax.inject.Inject

class SplashSportxViewModel @Inject constructor(private val mHttpRep: HttpRep)
    : ViewModel() {

    private var _categoryListLiveData: MutableLiveData<List<CategorySportX>>? = null

    val networkStateLiveData = MutableLiveData<Int>()

    fun getCategoryListLiveData(): MutableLiveData<List<CategorySportX>> {
        if (_categoryListLiveData == null) {
            _categoryListLiveData = MutableLiveData()
            loadCategories()
        }
        return _categoryListLiveData!!
    }

    /**
     * The state is set with value, so calls must come from the main thread, while the callbacks
     * use postValue.
     */
    fun loadCategories() {
        networkStateLiveData.value = NetworkState.LOADING
        mHttpRep.categoryList(object : CategoryCallback {
            override fun errorCallback() {
                networkStateLiveData.postValue(NetworkState.ERROR)
            }

            // Success only posts the list and leaves networkStateLiveData at the LOADING value set
            // when the request started.
            override fun loadCallback(categoryList: List<CategorySportX>) {
                _categoryListLiveData!!.postValue(categoryList)
            }
        }, CATEGORY_LIST)
    }

    override fun onCleared() {
        mHttpRep.closeRequest(CATEGORY_LIST)
    }

    companion object {
        private const val CATEGORY_LIST = 1001
    }

    init {
        networkStateLiveData.value = NetworkState.LOADING
    }
}
