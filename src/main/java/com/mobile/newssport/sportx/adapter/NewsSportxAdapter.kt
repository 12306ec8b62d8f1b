/*
 * Feeds a paged list of News into a RecyclerView with a GridLayoutManager, showing each block of
 * eight positions as four big article rows followed by four small ones. While networkState is
 * LOADING, a progress row is added at the end. The host reports state changes through
 * setNetworkState, which inserts, removes or refreshes that trailing row. A scroll listener
 * registered in init calls restore() when the list nears its end in ERROR state. Row clicks pass
 * the item id to OnItemClick but are ignored while loading.
 */
package com.mobile.newssport.sportx.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mobile.newssport.NetworkState
import com.mobile.newssport.R
import com.mobile.newssport.models.News
import com.mobile.newssport.utils.dateFromTimestamp
import com.mobile.newssport.utils.loadImage
import com.mobile.newssport.utils.text
import kotlinx.android.synthetic.main.item_news_big.view.*
import kotlinx.android.synthetic.main.item_news_small.view.*

class NewsSportxAdapter(private val onItemClick: OnItemClick, recyclerView: RecyclerView) :
    PagedListAdapter<News, RecyclerView.ViewHolder>(News.DIFF_CALLBACK) {

    // LOADING shows the loading row; ERROR lets scrolling near the end request a reload
    private var networkState = NetworkState.LOADING
    // How close the last visible position may be to the end before a reload fires: with 20 items
    // and the last visible at 17, 20 <= 17 + 3 triggers it.
    private val visibleThreshold = 3


    init {
        // Read once at construction, so the RecyclerView needs its layout manager before the
        // adapter is built. If it is null, both counts below fall back to 0, and 0 <= 0 + 3 passes
        // on any scroll in ERROR.
        val layoutManager = recyclerView.layoutManager as GridLayoutManager?

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val totalItemCount: Int = layoutManager?.itemCount ?: 0
                val lastVisibleItem: Int = layoutManager?.findLastVisibleItemPosition() ?: 0

                // Reload fires once per arrival at the tail: networkState is reset to LOADING
                // before restore(), so further scroll events skip it until setNetworkState(ERROR)
                // is called again.
                if(networkState == NetworkState.ERROR && totalItemCount <= (lastVisibleItem + visibleThreshold)){
                    networkState = NetworkState.LOADING
                    onItemClick.restore()
                }

            }
        })

    }

    /**
     * View Holders
     */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_PROGRESS and TYPE_ITEM_SMALL, which is TYPE_ITEM_BIG, gets
        // the big layout.
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_PROGRESS -> {
                val v = inflater.inflate(R.layout.item_loading, parent, false)
                LoadingViewHolder(v)
            }
            TYPE_ITEM_SMALL -> {
                val v = inflater.inflate(R.layout.item_news_small, parent, false)
                SportxSmallArticleHolder(v)
            }
            else -> {
                val v = inflater.inflate(R.layout.item_news_big, parent, false)
                BaseArticleHolder(v)
            }
        }
    }

    // The loading row has no News behind it, so it is handled before getItem is reached; article
    // rows whose item is still a null placeholder are left unbound.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_PROGRESS) {
            (holder as LoadingViewHolder).bind(networkState)
        } else {
            if (getItemViewType(position) == TYPE_ITEM_SMALL) {
                if (itemCount > 0 && position < itemCount) {
                    val news = getItem(position)
                    if (news != null) {
                        (holder as SportxSmallArticleHolder).bind(news, position)
                        // The shared click listener reads the id back from the tag and casts it to
                        // Int.
                        holder.itemView.tag = news.id
                        holder.itemView.setOnClickListener(mOnClickListener)
                    }
                }

            } else {
                if (itemCount > 0 && position < itemCount) {
                    val news = getItem(position)
                    if (news != null) {
                        (holder as BaseArticleHolder).bind(news)
                        holder.itemView.tag = news.id
                        holder.itemView.setOnClickListener(mOnClickListener)
                    }
                }

            }
        }
    }

    // One listener serves every article row. It drops clicks while a page is loading, so
    // onNewsClick only runs in other states.
    private val mOnClickListener = View.OnClickListener { v ->
        if (networkState != NetworkState.LOADING) {
            onItemClick.onNewsClick(v.tag as Int)
        }
    }

    // Positions 0 to 3 are big, 4 to 7 small, 8 to 11 big again. For example, at position 5, (5+3)
    // % 8 == 0 makes it small, while at position 3 none of the four sums is a multiple of 8.
    override fun getItemViewType(position: Int): Int {
        // The loading row is the last adapter position, but only while networkState is LOADING;
        // it overrides the 8-position pattern.
        return if (hasExtraRow() && position == itemCount - 1) {
            TYPE_PROGRESS
        } else {
            if ((position + 1) % 8 == 0 || (position + 2) % 8 == 0 || (position + 3) % 8 == 0 || (position + 4) % 8 == 0) {
                TYPE_ITEM_SMALL
            } else {
                TYPE_ITEM_BIG
            }
        }
    }

    // Adds one slot for the loading row on top of the paged items.
    override fun getItemCount() = super.getItemCount() + if (hasExtraRow()) 1 else 0

    private fun hasExtraRow(): Boolean {
        return networkState == NetworkState.LOADING
    }

    // Only a move into or out of LOADING changes the row count. For example, with 20 news going
    // from LOADING to ERROR, the count drops from 21 to 20 and position 20 is removed. Going back
    // to LOADING, the count becomes 21 and the row is inserted at 20.
    fun setNetworkState(newNetworkState: Int) {
        val previousState = this.networkState
        val hadExtraRow = hasExtraRow()
        this.networkState = newNetworkState
        val hasExtraRow = hasExtraRow()
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                // After leaving LOADING itemCount no longer includes the loading row, so itemCount
                // is the index it occupied.
                notifyItemRemoved(itemCount)
            } else {
                // itemCount already includes the new loading row, so its index is itemCount - 1.
                notifyItemInserted(itemCount - 1)
            }
        } else if (hasExtraRow && previousState != newNetworkState) {
            notifyItemChanged(itemCount - 1)
        }
    }

    // Binds the big layout: title, short text, optional image and formatted date.
    inner class BaseArticleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var mTiny2: Int = 0
        private var mTiny: Int = 0

        init {
            mTiny2 = itemView.context.resources.getDimension(R.dimen.spacing_tiny2).toInt()
            mTiny = itemView.context.resources.getDimension(R.dimen.spacing_tiny).toInt()
        }

        @SuppressLint("SetTextI18n")
        fun bind(news: News) {
            with(itemView) {
                if(news.title != null){
                    tvBonus.text = news.title
                }else{
                    tvBonus.text = ""
                }
                // A null shortText clears the view, so a recycled row does not keep the text of an
                // earlier item.
                if(news.shortText!=null) tvDesc.text = news.shortText?.text()
                else tvDesc.text = ""


                // A missing or empty image URL hides the view with GONE, so the row collapses
                // instead of keeping a blank space.
                if (news.image!=null && news.image?.isNotEmpty() == true) {
                    image.visibility = View.VISIBLE
                    image.loadImage(news.image)
                } else {
                    image.visibility = View.GONE
                }

                tvDate.text = news.date.dateFromTimestamp()
            }
        }
    }

    // Binds the small layout and sets its margins from the position.
    inner class SportxSmallArticleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var mTiny2: Int = 0
        private var mTiny: Int = 0

        init {
            mTiny2 = itemView.context.resources.getDimension(R.dimen.spacing_tiny2).toInt()
            mTiny = itemView.context.resources.getDimension(R.dimen.spacing_tiny).toInt()
        }

        @SuppressLint("SetTextI18n")
        fun bind(news: News, position : Int) {
            with(itemView) {
                if(news.title != null){
                    smalltvBonus.text = news.title
                }else{
                    smalltvBonus.text = ""
                }

                val params: ViewGroup.MarginLayoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams

                // Even positions get the larger spacing on the right and odd ones on the left,
                // both with mTiny on top. Within a small block, 4 and 6 are even and 5 and 7 are
                // odd.
                if(position % 2 == 0){
                    params.setMargins(0,mTiny,mTiny2,0);
                }else {
                    params.setMargins(mTiny2,mTiny,0,0);
                }

                // Assigning the params back makes the view request a new layout with the changed
                // margins.
                itemView.layoutParams = params

                smalltvDate.text = news.date.dateFromTimestamp()
            }
        }
    }

    inner class LoadingViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val progressBar: ProgressBar = v.findViewById(R.id.progressBar)

        @SuppressLint("SwitchIntDef")
        fun bind(networkState: Int?) {
            when (networkState) {
                NetworkState.LOADING -> progressBar.visibility = View.VISIBLE
                else -> progressBar.visibility = View.GONE
            }
        }
    }

    // Callbacks from the adapter: onNewsClick receives the tagged id, and restore() is called from
    // the scroll listener.
    interface OnItemClick {
        fun onNewsClick(id: Int)

        /**
         * Called when the list is scrolled near its end in state ERROR.
         */
        fun restore()
    }

    companion object {
        /**
         * View type values; 0 is the loading row, not to be confused with NetworkState.LOADING.
         */
        private const val TYPE_PROGRESS = 0
        /**
         * Distinct from TYPE_PROGRESS, so getItemViewType and onCreateViewHolder can tell the
         * three kinds of row apart.
         */
        private const val TYPE_ITEM_SMALL = 2
        private const val TYPE_ITEM_BIG = 1
    }
}
