/*
 * Callback contract for delivering a clicked BetModelSportX to a listener.
 */
package com.mobile.newssport.sportx.adapter

import com.mobile.newssport.models.BetModelSportX

interface OnItemClick{
    fun onItemClick(betSportX: BetModelSportX)
}
