package com.mobile.newssport

import com.mobile.newssport.models.BetModelSportX

/**
 * Delivers a list of bets, or an error with no detail.
 */
interface SportCallback {
    fun loadCallback(betListSportX: List<BetModelSportX>)
    fun errorCallback()
}
