/*
 * Holds one bet entry that HttpRep.betList parses from a JSON list with Gson. The setters are
 * private, so the values arrive only through Gson's reflective field filling. Serializable lets
 * the whole object, including its features list, be written with Java serialization.
 */
package com.mobile.newssport.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Arrays

class BetModelSportX : Serializable {
    var position = 0
        private set
    var title: String? = null
        private set
    var logo: String? = null
        private set
    var bonus = 0
        private set
    var benefits: Array<String>? = null
        private set
    var features: List<FeatureSportX>? = null
        private set

    /**
     * The JSON key "mobile_applications" differs from the property name, so without this
     * annotation Gson would leave the field null.
     */
    @SerializedName("mobile_applications")
    var mobileApplications: MobileApplicationsModel? = null
        private set

    @SerializedName("full_text")
    var fullText: String? = null
        private set

    override fun toString(): String {
        return "BetModelSportX(" +
                "position=" + position +
                ", title=" + title +
                ", logo=" + logo +
                ", bonus=" + bonus +
                // Arrays.toString prints the elements (or null); plain concatenation of an array
                // would print only its type and identity hash.
                ", benefits=" + Arrays.toString(benefits) +
                ", features=" + features +
                ", mobileApplications=" + mobileApplications +
                ", fullText=" + fullText +
                ')'
    }
}
