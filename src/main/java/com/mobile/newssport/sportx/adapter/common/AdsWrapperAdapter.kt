/*
 * Interleaves Appodeal native ad rows into a wrapped RecyclerView adapter, one slot after every
 * nativeStep user rows. Slots live in a SparseArray keyed by combined position. Each slot holds a
 * NativeAd, or the EMPTY marker when no ad was cached at the time it was reserved. fillListWithAd
 * reserves slots at construction, when the wrapped adapter reports a full change or inserted
 * items, and when Appodeal reports a loaded ad. Other positions are passed to the wrapped adapter
 * after subtracting the slots that come before them.
 */
package com.mobile.newssport.sportx.adapter.common

import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.appodeal.ads.Appodeal
import com.appodeal.ads.Native
import com.appodeal.ads.NativeAd
import com.appodeal.ads.NativeAdView
import com.appodeal.ads.NativeCallbacks
import com.appodeal.ads.NativeIconView
import com.appodeal.ads.NativeMediaView
import com.mobile.newssport.R

class AdsWrapperAdapter(
    private val userAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
    nativeStep: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), NativeCallbacks {

    companion object {
        /**
         * onCreateViewHolder routes by this type alone, so the wrapped adapter must not use 600 as
         * one of its own view types.
         */
        private const val VIEW_HOLDER_NATIVE_AD_TYPE = 600
    }

    /**
     * Spacing of slots in the combined list: a step of 8 gives 9, so slots fall at positions 8, 17
     * and 26.
     */
    private val nativeStep = nativeStep + 1
    /**
     * SparseArray keeps its keys sorted, so findNextAdPosition can read the last slot with keyAt.
     */
    private val nativeAdList = SparseArray<Any>()

    /**
     * Marks a slot reserved while no ad was available. Because it is an Int, canUseThisPosition
     * tells it apart from a NativeAd, and bind hides its row.
     */
    private val EMPTY = 1

    init {
        Appodeal.setNativeAdType(Native.NativeAdType.Auto)
        // Only full changes and insertions reserve new slots; removals, changes and moves just
        // redraw, and existing slots stay where they are.
        userAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                notifyDataSetChanged()
                fillListWithAd()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                notifyDataSetChanged()
                fillListWithAd()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                notifyDataSetChanged()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                notifyDataSetChanged()
            }
        })
        // Routes onNativeLoaded to this adapter, which then reserves further slots.
        Appodeal.setNativeCallbacks(this)
        fillListWithAd()
    }

    private fun getNativeAdsCount(): Int {
        return nativeAdList.size()
    }

    private fun getUserAdapterItemCount(): Int {
        return userAdapter.itemCount
    }

    private fun getNativeAdItem(): NativeAd? {
        // Takes at most one ad from Appodeal's cache; a null result makes fillListWithAd reserve
        // an EMPTY slot.
        val nativeAds = Appodeal.getNativeAds(1)
        return if (nativeAds.isNotEmpty()) nativeAds[0] else null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_HOLDER_NATIVE_AD_TYPE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ad, parent, false)
            NativeCustomAdViewHolder(view)
        } else {
            userAdapter.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Other holders are bound with the position shifted back past the ad slots before it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NativeCustomAdViewHolder) {
            holder.bind(nativeAdList.get(position))
        } else {
            userAdapter.onBindViewHolder(holder, getPositionInUserAdapter(position))
        }
    }

    class NativeCustomAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val nativeAdView: NativeAdView = itemView.findViewById(R.id.nativeAd)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvName)
        private val tvDescription: TextView = itemView.findViewById(R.id.tvDescription)
        private val ctaButton: TextView = itemView.findViewById(R.id.btnCta)
        private val nativeIconView: NativeIconView = itemView.findViewById(R.id.icon)
        private val nativeMediaView: NativeMediaView = itemView.findViewById(R.id.nativeMediaView)
        private val providerViewContainer: FrameLayout = itemView.findViewById(R.id.providerView)

        /**
         * A NativeAd is shown and registered for interaction; any other value sets the height to
         * zero as well as hiding the row, so a reserved slot without an ad takes no space.
         */
        fun bind(nativeAd: Any) {
            if (nativeAd is NativeAd) {
                tvTitle.text = nativeAd.title
                tvDescription.text = nativeAd.description
                ctaButton.text = nativeAd.callToAction

                val providerView = nativeAd.getProviderView(nativeAdView.context)
                if (providerView != null) {
                    // A View has only one parent, and addView throws if providerView is still
                    // attached elsewhere, so it is detached first.
                    if (providerView.parent != null && providerView.parent is ViewGroup) {
                        val parent = providerView.parent as ViewGroup
                        parent.removeView(providerView)
                    }
                    providerViewContainer.removeAllViews()
                    val layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    providerViewContainer.addView(providerView, layoutParams)
                }
                nativeAdView.setNativeMediaView(nativeMediaView)
                nativeAdView.setTitleView(tvTitle)
                nativeAdView.setDescriptionView(tvDescription)
                nativeAdView.setCallToActionView(ctaButton)
                nativeAdView.nativeIconView = nativeIconView

                nativeAdView.providerView = providerView


                nativeAdView.registerView(nativeAd)
                // Restored because this recycled holder may have been collapsed while bound to an
                // EMPTY slot.
                nativeAdView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                nativeAdView.visibility = View.VISIBLE


            } else {
                nativeAdView.layoutParams.height = 0
                nativeAdView.visibility = View.GONE
            }
        }

        fun unregisterViewForInteraction() {
            nativeAdView.unregisterViewForInteraction()
        }
    }

    /**
     * Releases the ad's interaction registration before the holder is reused for another slot.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is NativeCustomAdViewHolder) {
            holder.unregisterViewForInteraction()
        }
    }

    /**
     * Every reserved slot, loaded or EMPTY, counts, so the total grows by one with each
     * reservation.
     */
    override fun getItemCount(): Int {
        return getNativeAdsCount() + getUserAdapterItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        return if (isNativeAdPosition(position)) {
            VIEW_HOLDER_NATIVE_AD_TYPE
        } else {
            userAdapter.getItemViewType(getPositionInUserAdapter(position))
        }
    }

    override fun onNativeLoaded() {
        fillListWithAd()
    }

    override fun onNativeFailedToLoad() {
        Log.e("AdsWrapperAdapter", "adFailed")
    }

    override fun onNativeShown(nativeAd: NativeAd) {
    }

    override fun onNativeClicked(nativeAd: NativeAd) {
    }

    override fun onNativeExpired() {
    }

    private fun isNativeAdPosition(position: Int): Boolean {
        // Return true if an ad slot, loaded or empty, takes this position.
        return nativeAdList.get(position) != null
    }

    /**
     * With step 9 and slots at 8 and 17: position 7 maps to 7, 10 maps to 9, and 20 maps to 18;
     * the min caps the shift at the number of slots.
     */
    private fun getPositionInUserAdapter(position: Int): Int {
        // In order to get a position in UserAdapter you need to subtract a position
        // taken by native ad.

        return position - Math.min(nativeAdList.size(), position / nativeStep)
    }

    /**
     * Reserves slots while the next slot position is below the count, and each put raises
     * itemCount by one. With 20 user items: 8 < 20 is reserved (count 21), 17 < 21 is reserved
     * (count 22), then 26 < 22 stops.
     */
    private fun fillListWithAd() {
        var position = findNextAdPosition()
        while (canUseThisPosition(position)) {
            val nativeAdItem = getNativeAdItem()
            if (nativeAdItem != null) {
                nativeAdList.put(position, nativeAdItem)
            } else {
                nativeAdList.put(position, EMPTY)
            }
            notifyItemInserted(position)
            position = findNextAdPosition()
        }
    }

    /**
     * Returns the position after the highest key, or nativeStep - 1 for the first slot so that it
     * follows nativeStep - 1 user rows.
     */
    private fun findNextAdPosition(): Int {
        return if (nativeAdList.size() > 0) {
            val lastItemAdPosition = nativeAdList.keyAt(nativeAdList.size() - 1)
            lastItemAdPosition + nativeStep
        } else {
            nativeStep - 1
        }
    }

    /**
     * Accepts a position that has no slot or only EMPTY and lies below the current combined count.
     */
    private fun canUseThisPosition(position: Int): Boolean {
        return (nativeAdList.get(position) == null || nativeAdList.get(position) is Int) &&
                itemCount > position
    }
}
