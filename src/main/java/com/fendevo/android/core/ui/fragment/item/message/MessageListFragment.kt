/*
 * Shows a paged list of message rows from a Koin-provided MessageViewModel keyed by the menu id
 * and layout extra, with pull-to-refresh and endless-scroll loading. When the view is created the
 * RecyclerView is wired up and styled, and then the view model's LiveData is observed. Items go to
 * the adapter, the loading flags drive the refresh spinner and the loading-more row, and errors
 * switch the empty text and clear the list. An adapter data observer cross-fades between the list
 * and the empty view by item count. A route handed in through the arguments is kept as
 * pendingRoute, used once on the first items emission to open a search result, and saved in the
 * instance state so it is not replayed after restore.
 */
package com.fendevo.android.core.ui.fragment.item.message

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.view.isVisible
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
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.model.Route
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.fendevo.android.core.utils.EndlessScrollListener
import com.fendevo.android.core.utils.SimpleAdapterDataObserver
import com.fendevo.android.core.utils.viewBinding
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class MessageListFragment : ContentFragment() {
    private val binding: FragmentRecyclerBinding by viewBinding(FragmentRecyclerBinding::bind)

    /**
     * This is resolved on first use, in bindViewModel, so the menu extra must already be in the
     * arguments or the menu getter throws.
     */
    private val viewModel: MessageViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel { parametersOf(menu.id, layoutExtra) }
    }

    /**
     * The arguments are read again on every access, and a missing or non-MenuRow extra throws
     * IncrowdException instead of returning null.
     */
    private val menu: MenuRow
        get() = arguments?.getSerializable("incrowd.defines.EXTRA_MENU") as? MenuRow ?: throw
        IncrowdException(ErrorCodes.APP_EXTRA_NOT_AVAILABLE, "Missing Defines.EXTRA_MENU")
    private var pendingRoute: Route? = null
    private val hasPending: Boolean get() = pendingRoute != null

    private val intentBuilder: IntentBuilder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }


    /**
     * The setter writes straight to the binding, so it may only be assigned while the view exists;
     * setupView sets the first value.
     */
    private var emptyText: String = ""
        set(value) {
            binding.emptyView.text = value
            field = value
        }

    /**
     * A layoutExtra of exactly "bar" picks MessageBarHolder and any other value picks
     * MessageHolder, matching the style chosen in styleView.
     */
    private val adapter by lazy {
        MessageAdapter(
            if (layoutExtra == "bar") MessageAdapter.HolderType.MessageBarHolder else MessageAdapter.HolderType.MessageHolder,
            this::onListItemClick,
            this::scrollToTop
        )
    }


    private val animIn: Animation by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        android.view.animation.AnimationUtils.loadAnimation(
            activity,
            android.R.anim.fade_in
        )
    }
    private val animOut: Animation by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        android.view.animation.AnimationUtils.loadAnimation(
            activity,
            android.R.anim.fade_out
        )
    }
    /**
     * On a real change, the view being shown fades in and the other fades out. For example, true
     * to false runs fade_out on the list and fade_in on the empty view before the visibilities
     * swap.
     */
    private var showList: Boolean = true
        set(value) {
            if (field != value) {
                val animIn = if (value) this.animIn else this.animOut
                val animOut = if (value) this.animOut else this.animIn
                binding.list.startAnimation(animIn)
                binding.emptyView.startAnimation(animOut)
                binding.list.isVisible = value
                binding.emptyView.isVisible = !value
                field = value
            } else {
                // clear any running animations
                try {
                    binding.list.clearAnimation()
                    binding.emptyView.clearAnimation()
                } catch (e: Exception) {
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A route saved on rotation wins over the one passed in arguments, so a route already
        // consumed (saved as null) stays consumed.
        pendingRoute =
            Route.cast(if (savedInstanceState != null) savedInstanceState.getSerializable("incrowd.intent.extra.ROUTE") else arguments?.getSerializable("incrowd.intent.extra.ROUTE"))

        if (savedInstanceState == null) {
            // only track the screen on first creation, not on restore
            AnalyticsController.getInstance().trackScreen(String.format("menu:%s", menu.stringId))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("incrowd.intent.extra.ROUTE", pendingRoute)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This inflates by hand, while the binding delegate binds to this view later, so the
        // layout must stay fragment_recycler.
        return inflater.inflate(R.layout.fragment_recycler, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter and its data observer must be attached before the LiveData observers start
        // delivering, so this order matters.
        setupView()
        styleView()
        bindViewModel()
    }

    private fun setupView() {
        binding.refresh.setOnRefreshListener(this::onRefresh)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        adapter.registerAdapterDataObserver(SimpleAdapterDataObserver {
            // A diff can land after the view is gone (the user went on): nothing to show then.
            if (view != null) showList = adapter.itemCount > 0
        })
        // Each load-more request from the scroll listener goes to the view model, which decides
        // whether more pages exist.
        binding.list.addOnScrollListener(EndlessScrollListener(layoutManager) { onLoadMore() })

        emptyText = getString(R.string.search_no_results)
    }

    private fun styleView() {
        if (layoutExtra == "bar") {
            LibraryApp.getStyler().styleView(binding.list, "List.Message_Bar")
        } else {
            LibraryApp.getStyler().styleView(binding.list, "List.Message")
        }
    }

    private fun bindViewModel() {
        viewModel.items.observe(viewLifecycleOwner, {
            // The route is consumed before the emptiness check, so it is used up even when the
            // first emission is an empty list.
            if (hasPending) {
                openPendingRoute()
            }
            // Empty lists are not submitted, so earlier rows stay visible; the list is only
            // emptied through the error observer.
            if (it.isEmpty()) {
                return@observe
            }
            // Submit the list to the adapter
            adapter.submitList(it)
        })
        viewModel.isMoreAvailable.observe(viewLifecycleOwner, {
            adapter.showLoadingMore = it
        })

        viewModel.isLoading.observe(viewLifecycleOwner, {
            binding.refresh.isRefreshing = it
        })

        // Submitting an empty list fires the data observer, which fades in the empty view now
        // showing the load-failed text. The view model is then told the error was handled.
        viewModel.incrowdError.observe(viewLifecycleOwner, {
            hostActivity.onError(it)
            emptyText = getString(R.string.error_load_failed)
            adapter.submitList(listOf())
            viewModel.handledError()
        })
    }

    override fun getTitle(): String {
        return menu.displayTitle
    }

    override fun isToolbarHideEnabled(): Boolean {
        return true
    }

    private fun onRefresh() {
        viewModel.refresh()
        // This puts back the no-results text that an earlier error may have replaced.
        emptyText = getString(R.string.search_no_results)
    }

    private fun onLoadMore() {
        viewModel.loadMore()
    }

    /**
     * This is called back from the adapter and may run after the fragment is detached, so it
     * returns early in that case and any scroll failure is only logged.
     */
    private fun scrollToTop() {
        if (!isAdded) {
            return
        }
        try {
            val layout = binding.list.layoutManager as? LinearLayoutManager
            layout?.scrollToPositionWithOffset(0, 0)
        } catch (exception: Exception) {
            DLog.w("UnreadFragment", "Catched $exception")
        }
    }

    /**
     * The detail screen gets the menu, its id, the row id and the current pendingRoute as extras.
     */
    private fun onListItemClick(entity: MessageRow) {
        val intent = Intent()
        intent.putExtra("incrowd.defines.TYPE", menu.type)
        intent.putExtra("incrowd.defines.LAYOUT", "_detail")
        intent.putExtra("incrowd.defines.EXTRA_MENU", menu)
        intent.putExtra("incrowd.defines.EXTRA_ITEM_ID", entity.id.value)
        intent.putExtra("incrowd.defines.EXTRA_MENU_ID", menu.id.value)
        intent.putExtra("incrowd.intent.extra.ROUTE", pendingRoute)
        startFragment(intent)
    }

    private fun openPendingRoute() {
        // Only a next part of type "item" opens a search result; otherwise the route is still
        // cleared below, so it is never retried.
        val nextPart = pendingRoute?.getNextPart("menu", menu.id.value)
        if (nextPart != null && nextPart.isType("item")) {
            openRouteInSearch(nextPart)
        }
        pendingRoute = null
    }

    private fun openRouteInSearch(nextPart: Route.Part) {
        // pendingRoute is still set here because openPendingRoute clears it only after this call,
        // and a part without an id makes the !! throw.
        startFragment(intentBuilder.openSearchResult(menu.type, nextPart.id!!, menu.id.value, pendingRoute))
    }

}
