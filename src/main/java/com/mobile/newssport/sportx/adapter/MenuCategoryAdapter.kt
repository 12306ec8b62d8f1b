/*
 * Renders a mixed menu list in which each element's runtime type picks the row kind: a
 * CategorySportX becomes a selectable category row, a String becomes a section title, and any
 * other value becomes a divider line. lastSelected holds the position of the highlighted row. A
 * click on a category row reports its position to the callback and, unless it is the settings
 * entry, moves the highlight and rebinds both the old and the new row. The list is fixed when the
 * adapter is built, and no method replaces it.
 */
package com.mobile.newssport.sportx.adapter

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.mobile.newssport.R
import com.mobile.newssport.models.CategorySportX
import com.mobile.newssport.utils.bitmap

class MenuCategoryAdapter(
    private val onItemClick: OnItemClick,
    private val categoryList: List<Any>,
    lastSelected: Int
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is an index into categoryList. Only clicks inside CategoryHolder change it, and the
     * starting value passed to the constructor is not checked against the list size.
     */
    var lastSelected: Int = lastSelected
        private set

    interface OnItemClick { fun onCategoryClick(position: Int) }

    /**
     * These view type codes are returned by getItemViewType and matched again in
     * onCreateViewHolder.
     */
    companion object {
        private const val TITLE    = 0
        private const val ITEM     = 1
        private const val LINE     = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
         lateinit var holder: RecyclerView.ViewHolder
        when (viewType) {
            TITLE -> {
                val view = inflater.inflate(R.layout.item_title, parent, false)
                holder = TitleHolder(view)
            }
            ITEM -> {
                val view = inflater.inflate(R.layout.item_menu, parent, false)
                holder = CategoryHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.line, parent, false)
                holder = LineViewHolder(view)
            }
        }
        return holder
    }

    override fun onBindViewHolder(baseHolder: RecyclerView.ViewHolder, position: Int) {
        // LINE rows carry no data, so they need no binding branch.
        when (getItemViewType(position)) {
            TITLE -> {
                val holder = baseHolder as TitleHolder
                holder.bind(categoryList[position] as String)
            }
            ITEM -> {
                val holder = baseHolder as CategoryHolder
                holder.bind(categoryList[position] as CategorySportX, position)
            }
        }

    }

    /**
     * For example, the list ["Sports", aCategory, 42] gives TITLE, ITEM and LINE for positions 0,
     * 1 and 2.
     */
    override fun getItemViewType(position: Int): Int {
        return if(categoryList[position] is CategorySportX) {
            ITEM
        } else if(categoryList[position] is String) {
            TITLE
        } else{
            LINE
        }
    }

    override fun getItemCount() = categoryList.size

    inner class CategoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(category: CategorySportX, position: Int) = with(itemView) {
            findViewById<TextView>(R.id.tvTitle).text = category.name
            // A nonzero resource id takes priority. Otherwise the icon string is decoded, and a
            // null icon is passed to bitmap as an empty string.
            if(category.iconDrawableRes != 0) {
                findViewById<ImageView>(R.id.ivIcon).setImageResource(category.iconDrawableRes)
            } else {
                findViewById<ImageView>(R.id.ivIcon).setImageBitmap(bitmap(category.icon ?: ""))
            }

            // Both branches set the background, text colour and icon tint, so a recycled holder
            // never keeps the look of the row it showed before.
            if(position == lastSelected) {
                findViewById<LinearLayout>(R.id.llRoot).setBackgroundColor(ContextCompat.getColor(context, R.color.light))
                findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(context, R.color.pink))
                findViewById<ImageView>(R.id.ivIcon).drawable.setColorFilter(ContextCompat.getColor(context, R.color.pink), PorterDuff.Mode.SRC_IN)
            } else {
                findViewById<LinearLayout>(R.id.llRoot).setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(context, R.color.black))
                findViewById<ImageView>(R.id.ivIcon).drawable.colorFilter = null
            }

            // The listener captures the position from this bind, and it is replaced each time the
            // holder is rebound.
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onItemClick.onCategoryClick(position)

                    // The settings entry is reported to the callback but never becomes
                    // highlighted, so the earlier highlight stays in place.
                    if(category.id != CategorySportX.ID_SETTINGS) {
                        // The old position is saved before it is overwritten so that both rows get
                        // rebound. For example, moving from 2 to 5 redraws row 2 without the
                        // highlight and row 5 with it.
                        val oldPosition = lastSelected
                        lastSelected = position
                        notifyItemChanged(oldPosition)
                        notifyItemChanged(lastSelected)
                    }
                }
            })
        }
    }

    inner class TitleHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(text: String) = with(itemView) {
            findViewById<TextView>(R.id.titleTtvTitle).text = text
        }
    }

    /**
     * This is a divider row that has nothing to bind.
     */
    inner class LineViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
