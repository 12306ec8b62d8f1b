/*
 * Holds one named numeric feature of a BetModelSportX, filled by Gson.
 */
package com.mobile.newssport.models

import java.io.Serializable

class FeatureSportX : Serializable {
    var name: String? = null
        private set
    var value = 0F
        private set
}
