/*
 * Fetches the bet list through HttpRep and exposes it as LiveData, next to a LiveData that holds
 * NetworkState values. The list holder is created lazily on the first read of its getter, and that
 * read also starts the first load. loadBetList can be called again afterwards to fetch the list
 * again. Every request carries a private tag, so onCleared can close the pending one.
 */
package com.mobile.newssport.sportx.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.mobile.newssport.NetworkState
import com.mobile.newssport.SportCallback
import com.mobile.newssport.models.BetModelSportX
import com.mobile.newssport.models.HttpRep

import javax.inject.Inject

class BetSportxViewModel @Inject constructor(private val httpRep: HttpRep)
    : ViewModel() {

    private var _betListLiveDataSportX: MutableLiveData<List<BetModelSportX>>? = null

    val networkStateLiveData = MutableLiveData<Int>()

    /**
     * The first read creates the holder and starts the request; later reads return the same
     * instance without fetching.
     */
    val betListLiveDataSportX: MutableLiveData<List<BetModelSportX>>
        get() {
            if (_betListLiveDataSportX == null) {
                _betListLiveDataSportX = MutableLiveData()
                loadBetList()
            }
            return _betListLiveDataSportX!!
        }

    fun loadBetList() {
        networkStateLiveData.value = NetworkState.LOADING
        httpRep.betList(object : SportCallback {
            override fun errorCallback() {
                networkStateLiveData.postValue(NetworkState.ERROR)
            }

            override fun loadCallback(betListSportX: List<BetModelSportX>) {
                _betListLiveDataSportX!!.postValue(betListSportX)
                networkStateLiveData.value = NetworkState.LOADED
            }
        }, BET_LIST)
    }

    /**
     * Closes the request registered under the same BET_LIST tag that loadBetList passes to
     * betList.
     */
    override fun onCleared() {
        httpRep.closeRequest(BET_LIST)
    }

    companion object {
        private const val BET_LIST = 1002
    }

    init {
        networkStateLiveData.value = NetworkState.LOADING
    }
}
