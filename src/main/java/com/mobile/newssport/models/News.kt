/*
 * Gson-mapped news item whose identity is its id alone. equals and hashCode use only id. The
 * shared DiffUtil callback treats two items as the same row by id, and as unchanged only when
 * their toString output, which covers every field, matches.
 */
package com.mobile.newssport.models

import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName

open class News {
    val id: Int = 0
    @SerializedName("item_created_at")
    val date: Long = 0
    val title: String? = null
    @SerializedName("short_text")
    val shortText: String? = null
    val forecast: String? = null
    val coefficient: String? = null
    @SerializedName("image_url")
    var image: String? = null
    @SerializedName("source_url")
    val source: String? = null

    /**
     * Two items are equal whenever their ids match, whatever their other fields hold.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj === this) return true
        val news = obj as News?
        return if (news != null) {
            news.id == id
        } else {
            throw NullPointerException()
        }
    }

    /**
     * Returns id, so equal items, which share an id, share a hash.
     */
    override fun hashCode(): Int {
        return id
    }

    override fun toString(): String {
        return "News(id=$id, date=$date, title=$title, shortText=$shortText, forecast=$forecast, coefficient=$coefficient, image=$image" +
                ", source=$source)"
    }

    companion object {
        /**
         * For example, two items with id 7 but different titles are the same row with changed
         * contents, so the row is rebound rather than replaced.
         */
        var DIFF_CALLBACK: DiffUtil.ItemCallback<News> = object : DiffUtil.ItemCallback<News>() {
            override fun areItemsTheSame(oldItem: News, newItem: News): Boolean {
                return oldItem.id == newItem.id
            }

            // equals compares only id, so the contents are compared through toString, which lists
            // every field.
            override fun areContentsTheSame(oldItem: News, newItem: News): Boolean {
                return oldItem.toString() == newItem.toString()
            }
        }
    }
}
