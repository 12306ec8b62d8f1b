/*
 * Shows the bet list in a swipe-to-refresh RecyclerView with native ad rows interleaved, and opens
 * a detail screen when a bet is tapped. A BetSportxViewModel from the injected factory supplies
 * the list and a network state through LiveData, observed for the view's lifetime. The list goes
 * to BetAdapter, which is wrapped in AdsWrapperAdapter. Refresh and retry both call loadBetList,
 * and the network state drives the spinner and the error view.
 */
package com.mobile.newssport.sportx.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.mobile.newssport.NetworkState
import com.mobile.newssport.R
import com.mobile.newssport.SportXApp
import com.mobile.newssport.models.BetModelSportX
import com.mobile.newssport.sportx.activity.BetDetailActivity
import com.mobile.newssport.sportx.adapter.BetAdapter
import com.mobile.newssport.sportx.adapter.OnItemClick
import com.mobile.newssport.sportx.adapter.common.AdsWrapperAdapter
import com.mobile.newssport.sportx.viewModel.BetSportxViewModel

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_bet.view.*

class BetSportXFragment : Fragment(), OnItemClick, SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var sportxViewModel: BetSportxViewModel

    private var adapter: BetAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run first: viewModelFactory is lateinit, and reading it before injection
        // throws.
        SportXApp.appComponent.inject(this)
        sportxViewModel = ViewModelProviders.of(this, viewModelFactory)[BetSportxViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().recyclerView.layoutManager = LinearLayoutManager(requireContext())
        requireView().swipeRefreshLayout.setOnRefreshListener(this)
        adapter = BetAdapter(this)
        // With a step of 8, an ad slot follows every 8 bets, at combined positions 8, 17 and 26.
        // The fragment keeps the unwrapped BetAdapter so it can hand it new data.
        val adapterWrapper = AdsWrapperAdapter(adapter!!, 8)

        requireView().recyclerView.adapter = adapterWrapper
        requireView().btnRetry.setOnClickListener {
            requireView().btnRetry.visibility = View.GONE
            sportxViewModel.loadBetList()
        }

        // Observers are bound to viewLifecycleOwner, so they stop with the view and the
        // requireView calls in the handlers find a view; null values are skipped.
        sportxViewModel.betListLiveDataSportX.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                showBetList(it)
            }
        })
        sportxViewModel.networkStateLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                initStatus(it)
            }
        })
    }

    private fun initStatus(networkState: Int) {
        // Other values change nothing.
        when (networkState) {
            NetworkState.LOADING -> {
                showLoading()
            }
            NetworkState.LOADED -> {
                hideLoading()
            }
            NetworkState.ERROR -> {
                showError()
            }
        }
    }

    private fun showLoading() {
        requireView().swipeRefreshLayout.isRefreshing = true
    }

    private fun hideLoading() {
        requireView().swipeRefreshLayout.isRefreshing = false
    }

    private fun showBetList(betListSportX: List<BetModelSportX>) {
        requireView().llContent.visibility = View.VISIBLE
        requireView().btnRetry.visibility = View.GONE
        adapter?.changeDataSet(betListSportX)
    }

    private fun showError() {
        hideLoading()
        // The retry button replaces the content only when no bets are shown. If an earlier list is
        // present, it stays visible and only the toast reports the error. A null adapter makes
        // this comparison false.
        if (adapter?.itemCount == 0) {
            requireView().llContent.visibility = View.GONE
            requireView().btnRetry.visibility = View.VISIBLE
        }
        Toast.makeText(requireContext(), R.string.main_data_loading_error, Toast.LENGTH_LONG).show()
    }

    override fun onItemClick(betSportX: BetModelSportX) {
        startActivity(BetDetailActivity.createIntent(requireActivity(), betSportX))
    }

    // The swipe itself shows the spinner, and a later LOADED or ERROR state clears it.
    override fun onRefresh() {
        sportxViewModel.loadBetList()
    }
}
