package com.mobile.newssport

import com.mobile.newssport.models.BetModelSportX

/**
 * Delivers a mutable list of bets, or an error with no detail.
 */
interface SportCallback {
    fun loadCallback(betListSportX: MutableList<BetModelSportX>)
    fun errorCallback()
}
