/*
 * Displays a paged news feed for one category in a two-column grid, with pull-to-refresh, a retry
 * button and a wrapping adapter around the news adapter. The category arrives through arguments
 * built by newInstance and is read in onCreate, which also sets up the view model through an
 * injected factory. Views are wired in onViewCreated, then onActivityCreated subscribes to three
 * view-model streams. Load status drives the refresh spinner, retry button and toasts, paged lists
 * go to the inner adapter, and per-page loading state is forwarded to it too. A refresh freezes
 * the list layout until the next list arrives.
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
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mobile.newssport.NetworkState
import com.mobile.newssport.R
import com.mobile.newssport.SportXApp
import com.mobile.newssport.models.News
import com.mobile.newssport.sportx.activity.DetailSportxActivity
import com.mobile.newssport.sportx.adapter.NewsSportxAdapter
import com.mobile.newssport.sportx.adapter.common.AdsWrapperAdapter
import com.mobile.newssport.sportx.viewModel.NewsSportxViewModel
import kotlinx.android.synthetic.main.fragment_feed.*
import javax.inject.Inject

class SportFragment : Fragment(), NewsSportxAdapter.OnItemClick, SwipeRefreshLayout.OnRefreshListener {

    companion object {
        const val EXTRA_CATEGORY_ID = "category_id"

        fun newInstance(categoryId: Int): SportFragment {
            val fragment = SportFragment()
            fragment.arguments = Bundle().apply {
                putInt(EXTRA_CATEGORY_ID, categoryId)
            }
            return fragment
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var sportxViewModel: NewsSportxViewModel
    private lateinit var sportxAdapter: NewsSportxAdapter
    private lateinit var appodealWrapperAdapter: AdsWrapperAdapter

    /**
     * Placeholder until onCreate overwrites it from the arguments.
     */
    private var category: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the fragment was created without arguments, so instances must come from
        // newInstance.
        category = arguments!!.getInt(EXTRA_CATEGORY_ID)

        // Injection must run before the next line, because reading the lateinit factory earlier
        // throws.
        SportXApp.appComponent.inject(this)

        sportxViewModel = ViewModelProviders.of(this, viewModelFactory).get(NewsSportxViewModel::class.java)
        sportxViewModel.init(category)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        swipeRefreshLayout.setOnRefreshListener(this)

        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        // Four of every nine items take a single column, the rest span the full width
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Positions belong to the wrapper adapter, so its extra items are counted. Each
                // block of nine runs 0-3 full width, 4-7 half width as two pairs, and 8 full
                // width. For example, position 13 gives 13+5=18, so it spans 1, while position 17
                // matches no test and spans 2.
                return if (((position + 2) % 9 == 0) || ((position + 3) % 9 == 0) || ((position + 4) % 9 == 0) ||
                    ((position + 5) % 9 == 0)
                ) {
                    1
                } else {
                    2
                }
            }
        }
        recyclerView.layoutManager = gridLayoutManager

        sportxAdapter =
            NewsSportxAdapter(this, recyclerView)

        appodealWrapperAdapter = AdsWrapperAdapter(sportxAdapter, 8)

        recyclerView.adapter = appodealWrapperAdapter

        btnRetry.setOnClickListener {
            btnRetry.visibility = View.GONE
            sportxViewModel.reload()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observing with viewLifecycleOwner ties these subscriptions to the view, so a recreated
        // view does not stack duplicate observers; null emissions are skipped.
        sportxViewModel.initialStateLiveData.observe(viewLifecycleOwner, Observer {
            it?.let {
                initStatus(it)
            }
        })

        sportxViewModel.newsListLiveData.observe(viewLifecycleOwner, Observer {
            it?.let {
                showNewsFeed(it)
            }
        })

        sportxViewModel.listLoadingStateLiveData.observe(viewLifecycleOwner, Observer {
            it?.let {
                // Per-page loading state goes to the inner adapter, apart from the overall status
                // handled by initStatus.
                sportxAdapter.setNetworkState(it)
            }
        })
    }

    private fun initStatus(status: Int) {
        when (status) {
            NetworkState.LOADING -> showLoading()
            NetworkState.LOADED -> hideLoading()
            NetworkState.ERROR -> showError()
            // Statuses other than these four are ignored.
            NetworkState.LOADED_ALL -> showLoadedAllMessage()
        }
    }

    private fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
    }

    private fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    private fun showNewsFeed(newsList: PagedList<News>) {
        sportxAdapter.submitList(newsList)
        recyclerView.visibility = View.VISIBLE
        btnRetry.visibility = View.GONE
        // Releases the freeze set in onRefresh after a short delay, once the new list has been
        // handed to the adapter.
        recyclerView.postDelayed({
            recyclerView.isLayoutFrozen = false
        }, 200)
    }

    private fun showError() {
        hideLoading()
        // Existing items stay visible after a failed load; only an empty feed is replaced by the
        // retry button.
        if (sportxAdapter.currentList.isNullOrEmpty()) {
            recyclerView.visibility = View.GONE
            btnRetry.visibility = View.VISIBLE
        }
        Toast.makeText(requireContext(), R.string.main_data_loading_error, Toast.LENGTH_SHORT).show()
    }

    private fun showLoadedAllMessage() {
        Toast.makeText(requireContext(), R.string.main_loaded_all, Toast.LENGTH_SHORT).show()
    }

    override fun onNewsClick(newsId: Int) {
        startActivity(DetailSportxActivity.createIntent(requireActivity(), newsId))
    }

    /**
     * Adapter callback passed straight to the view model.
     */
    override fun restore() {
        sportxViewModel.restore()
    }

    override fun onRefresh() {
        // Freezing stops layout passes while the reload runs, so the old items hold still until
        // showNewsFeed unfreezes them.
        recyclerView.isLayoutFrozen = true
        sportxViewModel.reload()
    }
}
