/*
 * Adds the full article text, mapped from JSON, to a news item.
 */
package com.mobile.newssport.models

import com.google.gson.annotations.SerializedName

class SportXFullNews : News() {
    @SerializedName("full_text")
    val fullText: String? = null
}
