/*
 * Describes one sport category with an id, a name and an icon, given either as a string from the
 * server or as a local drawable resource, and writes it to a Parcel field by field. The companion
 * builds the side menu list, mixing categories with fixed entries, divider markers and a header
 * string.
 */
package com.mobile.newssport.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.mobile.newssport.R

open class CategorySportX : Parcelable {
    var id = 0
        private set
    var name: String? = null
        private set
    var icon: String? = null
        private set
    /**
     * Stays 0 for categories built by Gson or by the string-icon constructor; unlike the other
     * fields, its setter is public.
     */
    var iconDrawableRes = 0

    constructor()

    constructor(id: Int, name: String, icon: String) {
        this.id = id
        this.name = name
        this.icon = icon
    }

    constructor(id: Int, name: String, @DrawableRes iconDrawableRes: Int) {
        this.id = id
        this.name = name
        this.iconDrawableRes = iconDrawableRes
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later value.
     */
    protected constructor(`in`: Parcel) {
        id = `in`.readInt()
        name = `in`.readString()
        icon = `in`.readString()
        iconDrawableRes = `in`.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(icon)
        dest.writeInt(iconDrawableRes)
    }

    override fun toString(): String {
        return "CategorySportX(id=$id, name=$name, icon=$icon, iconDrawableRes=$iconDrawableRes)"
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val ID_ALL = 0
        const val LINE = -1

        const val ID_RATING = 1003

        const val ID_SETTINGS = 1004

        /**
         * The result mixes CategorySportX entries, the Int LINE as a divider and a String title,
         * so the caller must branch on type. With two server categories it holds eight items: All,
         * LINE, the sports title, both categories, LINE, rating and settings.
         */
        fun getMenu(context: Context, categories: List<CategorySportX>): MutableList<Any> {
            val menu: MutableList<Any> = ArrayList()
            menu.add(CategorySportX(ID_ALL, context.getString(R.string.main_all), R.drawable.home))
            menu.add(LINE)
            menu.add(context.getString(R.string.main_sports))
            menu.addAll(categories)
            menu.add(LINE)
            menu.add(CategorySportX(ID_RATING, context.getString(R.string.main_rating), R.drawable.bookmaker))
            menu.add(CategorySportX(ID_SETTINGS, context.getString(R.string.main_settings), R.drawable.settings))
            return menu
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CategorySportX> = object : Parcelable.Creator<CategorySportX> {
            override fun createFromParcel(`in`: Parcel): CategorySportX {
                return CategorySportX(`in`)
            }

            override fun newArray(size: Int): Array<CategorySportX?> {
                return arrayOfNulls(size)
            }
        }
    }
}
