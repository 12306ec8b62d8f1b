/*
 * Loads one full news item by id through HttpRep and exposes it as LiveData. A separate status
 * LiveData uses the LOADING, LOADED and ERROR codes from the companion. The first call to
 * getFullNewsMutableLiveData creates the holder and starts the request. The callbacks then post
 * either the item or the status. onCleared closes the request by its tag.
 */
package com.mobile.newssport.sportx.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.mobile.newssport.SportXNewsCallback
import com.mobile.newssport.models.HttpRep
import com.mobile.newssport.models.SportXFullNews

import javax.inject.Inject

class DetailSportxViewModel @Inject constructor(private val httpRep: HttpRep) : ViewModel() {

    private var sportXFullNewsMutableLiveData: MutableLiveData<SportXFullNews>? = null

    val statusLiveData = MutableLiveData<Int>()

    /**
     * The id is used only on the first call, and later calls return the existing LiveData whatever
     * id they pass. For example, calling with 5 and then with 7 still yields the item for 5.
     */
    fun getFullNewsMutableLiveData(id: Int): MutableLiveData<SportXFullNews> {
        if (sportXFullNewsMutableLiveData == null) {
            sportXFullNewsMutableLiveData = MutableLiveData()
            loadFullNews(id)
        }
        return sportXFullNewsMutableLiveData!!
    }

    /**
     * LOADING is set synchronously with value, which LiveData allows only on the main thread,
     * while the callbacks use postValue.
     */
    private fun loadFullNews(id: Int) {
        statusLiveData.value = LOADING
        httpRep.news(id, object : SportXNewsCallback {
            override fun errorCallback() {
                statusLiveData.postValue(LOADED)
                statusLiveData.postValue(ERROR)
            }

            override fun loadCallback(sportXFullNews: SportXFullNews) {
                statusLiveData.postValue(LOADED)
                sportXFullNewsMutableLiveData!!.postValue(sportXFullNews)
            }
        }, TAG_REQUEST)
    }

    override fun onCleared() {
        httpRep.closeRequest(TAG_REQUEST)
    }

    /**
     * Observers compare statusLiveData against these public codes, and TAG_REQUEST identifies the
     * request for closeRequest.
     */
    companion object {
        const val ERROR = 2
        const val LOADED = 1
        const val LOADING = 0
        private const val TAG_REQUEST = 10004
    }

    init {
        statusLiveData.value = LOADED
    }
}
