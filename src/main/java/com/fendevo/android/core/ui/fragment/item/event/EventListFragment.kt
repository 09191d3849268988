/*
 * Shows a paged list of events for one menu and falls back to a message when there are no rows,
 * either "no events" or a load error. onViewCreated sets up the views first, then styling, then
 * the view model observers, because the observers feed the adapter created in setupView. The view
 * model's LiveData drives the adapter, the refresh spinner and the empty text, while an adapter
 * data observer picks list or message from the item count. A navigation route, read from saved
 * state or arguments and saved again in onSaveInstanceState, is replayed and cleared the first
 * time items arrive.
 */
package com.fendevo.android.core.ui.fragment.item.event

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.AnalyticsController
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.databinding.FragmentRecyclerBinding
import com.fendevo.android.core.model.Route
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.fendevo.android.core.utils.EndlessScrollListener
import com.fendevo.android.core.utils.SimpleAdapterDataObserver
import com.fendevo.android.core.utils.getMenuRow
import com.fendevo.android.core.utils.getMenuSerializable
import com.fendevo.android.core.utils.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EventListFragment : ContentFragment() {

    private val binding by viewBinding(FragmentRecyclerBinding::bind)
    /**
     * Re-reads the arguments on every access and throws IncrowdException when they carry no menu,
     * so every caller fails without arguments.
     */
    private val menu: MenuRow
        get() = arguments.getMenuSerializable().getMenuRow()
            ?: throw IncrowdException(ErrorCodes.APP_EXTRA_NOT_AVAILABLE, "Missing Defines.EXTRA_MENU")

    /**
     * Koin builds the view model lazily, so menu.id is first read in bindViewModel, when arguments
     * are in place.
     */
    private val viewModel: EventViewModel by viewModel { parametersOf(menu.id) }
    private val intentBuilder: IntentBuilder by inject()

    private var emptyText = ""

    /**
     * Lazy, so one adapter lives as long as the fragment and is attached again to each new view.
     */
    private val adapter by lazy { EventAdapter(::onListItemClick, ::scrollToTop) }
    private val animIn: Animation by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_in) }
    private val animOut: Animation by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_out) }

    // Needed so we don't repeatedly change the animation.
    private var showList = true

    // Used to restore the route
    private var pendingRoute: Route? = null

    /**
     * Changing the text alone does not show it; visibility comes only from setShowList.
     */
    private fun setEmptyText(text: String) {
        binding.emptyView.text = text
        emptyText = text
    }

    private val hasPending: Boolean
        get() = pendingRoute != null

    /**
     * Smoothly transitions between the list or empty text
     */
    private fun setShowList(showList: Boolean) {
        // Already in the requested state, so running fades are stopped instead of restarted on
        // each item-count change.
        if (this.showList == showList) {
            binding.list.clearAnimation()
            binding.emptyView.clearAnimation()
            return
        }
        when (showList) {
            true -> {
                binding.list.startAnimation(animIn)
                binding.emptyView.startAnimation(animOut)
                binding.list.visibility = View.VISIBLE
                binding.emptyView.visibility = View.GONE
            }
            else -> {
                binding.list.startAnimation(animOut)
                binding.emptyView.startAnimation(animIn)
                binding.list.visibility = View.GONE
                binding.emptyView.visibility = View.VISIBLE
            }
        }
        this.showList = showList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over the arguments, so a route already replayed (saved as null) is not
        // replayed again after recreation.
        val route = if (savedInstanceState != null) savedInstanceState.getSerializable("incrowd.intent.extra.ROUTE") else arguments?.getSerializable("incrowd.intent.extra.ROUTE")
        pendingRoute = Route.cast(route)

        // Tracks the screen on first creation only, not when it is recreated.
        if (savedInstanceState == null) {
            AnalyticsController.getInstance().trackScreen(String.format("menu:%s", menu.stringId))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("incrowd.intent.extra.ROUTE", pendingRoute)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recycler, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        styleView()
        bindViewModel()
    }

    override fun getTitle(): String {
        return menu.displayTitle
    }

    private fun setupView() {
        binding.refresh.setOnRefreshListener { onRefresh() }
        val layoutManager = LinearLayoutManager(context)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        // Any change in item count re-evaluates list versus empty text, so submitting an empty
        // list after an error shows the error message.
        // A diff can land after the view is gone (the user went on): nothing to show then.
        adapter.registerAdapterDataObserver(SimpleAdapterDataObserver { if (view != null) setShowList(adapter.itemCount > 0) })
        binding.list.addOnScrollListener(EndlessScrollListener(layoutManager) { onLoadMore() })

        // Default message, set before observers are bound so it is in place before any empty
        // result.
        setEmptyText(getString(R.string.events_empty))
    }

    private fun styleView() {
        LibraryApp.getStyler().styleView(binding.list, "List.Event")
    }

    private fun bindViewModel() {
        viewModel.items.observe(viewLifecycleOwner) { items: List<EventRow> ->
            if (hasPending) {
                openPendingRoute()
            }

            adapter.submitList(items)
        }

        viewModel.isMoreAvailable.observe(viewLifecycleOwner) { hasMore ->
            adapter.setShowLoadingMore(hasMore)
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.refresh.isRefreshing = isLoading
        }

        viewModel.incrowdError.observe(viewLifecycleOwner) { e ->
            hostActivity.onError(e)

            setEmptyText(getString(R.string.error_load_failed))
            // An empty list makes the data observer show the message when the item count changes.
            adapter.submitList(listOf())

            // Lets the view model know this error was handled.
            viewModel.handledError()
        }
    }

    private fun onRefresh() {
        // Restores the default message so a previous failure text does not show after a successful
        // empty load.
        viewModel.refresh()
        setEmptyText(getString(R.string.events_empty))
    }

    private fun onLoadMore() {
        viewModel.loadMore()
    }

    private fun scrollToTop() {
        // The adapter calls this back and may do so when the fragment is no longer attached, so
        // nothing is done then.
        if (!isAdded) {
            return
        }

        try {
            // Yields null for any other layout manager, and the scroll is then skipped.
            val layoutManager = binding.list.layoutManager as? LinearLayoutManager

            layoutManager?.scrollToPositionWithOffset(0, 0)
        } catch (e: Exception) {
            DLog.w("UnreadFragment", "Catched $e")
        }
    }

    private fun onListItemClick(entity: EventRow) {
        // pendingRoute is usually null here, because the first item delivery has already cleared
        // it.
        val intent = Intent().apply {
            putExtra("incrowd.defines.TYPE", menu.type)
            putExtra("incrowd.defines.LAYOUT", "_detail")
            putExtra("incrowd.defines.EXTRA_MENU", menu)
            putExtra("incrowd.defines.EXTRA_ITEM_ID", entity.id.value)
            putExtra("incrowd.defines.EXTRA_MENU_ID", menu.id.value)
            putExtra("incrowd.intent.extra.ROUTE", pendingRoute)
        }
        startFragment(intent)
    }

    override fun isToolbarHideEnabled() = true

    private fun openPendingRoute() {
        // Restore a navigation turn for this menu
        val nextPart = pendingRoute?.getNextPart("menu", menu.id.value)
        if (nextPart != null && nextPart.isType("item")) {
            openRouteInSearch(nextPart)
        }

        pendingRoute = null
    }

    private fun openRouteInSearch(nextPart: Route.Part) {
        startFragment(
            intentBuilder.openSearchResult(
                menu.type,
                nextPart.id!!.toInt(),
                menu.id.value,
                pendingRoute
            )
        )
    }
}
