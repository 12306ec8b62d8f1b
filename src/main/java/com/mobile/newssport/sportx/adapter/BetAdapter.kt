/*
 * Shows a list of BetModelSportX items in a RecyclerView, where each row shows the bonus, the
 * position as "#n" and a logo decoded through bitmap. changeDataSet replaces the whole list and
 * redraws every row. onBindViewHolder stores each row's item in the row view's tag, so the single
 * shared listener can read the item back on a click and pass it to the OnItemClick callback.
 */
package com.mobile.newssport.sportx.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mobile.newssport.R
import com.mobile.newssport.models.BetModelSportX
import com.mobile.newssport.utils.bitmap

class BetAdapter(private val onItemClick: OnItemClick): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list; changeDataSet refills it, and getItemCount and onBindViewHolder
     * read from it.
     */
    private val betList: ArrayList<BetModelSportX> = arrayListOf()

    // The internal listener is attached to every item as the OnClickListener.
    private val internalListener = View.OnClickListener { v ->
        val item = v.tag as BetModelSportX
        onItemClick.onItemClick(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BetHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_bet, parent, false)
        return BetHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = betList[position]

        (viewHolder as BetHolder).bind(item)
        // The tag has to be set again on every bind because holders are recycled, and the listener
        // finds the item through the tag rather than through a position.
        viewHolder.itemView.tag = item
        viewHolder.itemView.setOnClickListener(internalListener)
    }

    fun changeDataSet(betListSportX: List<BetModelSportX>) {
        betList.clear()
        betList.addAll(betListSportX)

        // The list is replaced as a whole, so every row is redrawn and no per-item change is
        // reported.
        notifyDataSetChanged()
    }

    override fun getItemCount() = betList.size

    inner class BetHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        @SuppressLint("DefaultLocale")
        fun bind(betSportX: BetModelSportX) = with(itemView) {
            findViewById<TextView>(R.id.bettvBonus).text = betSportX.bonus.toString()
            // For example, position 3 is shown as "#3".
            findViewById<TextView>(R.id.bettvPosition).text = String.format("#%d",betSportX.position)
            // A null logo clears the image, so a recycled holder shows no earlier item's logo.
            findViewById<ImageView>(R.id.betimage).setImageBitmap(betSportX.logo?.let { bitmap(it) })
        }
    }


}
