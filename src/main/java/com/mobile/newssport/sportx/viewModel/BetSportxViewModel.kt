package com.mobile.newssport.sportx.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.mobile.newssport.SportCallback
import com.mobile.newssport.models.BetModelSportX
import com.mobile.newssport.models.HttpRep

import javax.inject.Inject

class BetSportxViewModel @Inject constructor(private val httpRep: HttpRep)
    : ViewModel() {

    private var _betListLiveDataSportX: MutableLiveData<List<BetModelSportX>>? = null

    // 0 = loading, 1 = loaded, 2 = error
    val networkStateLiveData = MutableLiveData<Int>()

    val betListLiveDataSportX: MutableLiveData<List<BetModelSportX>>
        get() {
            if (_betListLiveDataSportX == null) {
                _betListLiveDataSportX = MutableLiveData()
                // The request starts only on first access, so repeated reads never refire it.
                loadBetList()
            }
            return _betListLiveDataSportX!!
        }

    fun loadBetList() {
        // Uses value, so this must run on the main thread; callbacks use postValue instead.
        networkStateLiveData.value = 0
        httpRep.betList(object : SportCallback {
            override fun errorCallback() {
                networkStateLiveData.postValue(2)
            }

            override fun loadCallback(betListSportX: List<BetModelSportX>) {
                // Non-null here because loadBetList is reached through the getter first; calling
                // it directly before that would throw.
                _betListLiveDataSportX!!.postValue(betListSportX)
                networkStateLiveData.value = 1
            }
        }, BET_LIST)
    }

    override fun onCleared() {
        // The same tag passed to betList lets this cancel the pending request.
        httpRep.closeRequest(BET_LIST)
    }

    companion object {
        private const val BET_LIST = 1002
    }

    init {
        networkStateLiveData.value = 0
    }
}
