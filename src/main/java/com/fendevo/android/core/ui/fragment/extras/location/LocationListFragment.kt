package com.fendevo.android.core.ui.fragment.extras.location

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.annotation.VisibleForTesting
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
import com.fendevo.android.core.utils.SimpleAdapterDataObserver
import com.fendevo.android.core.utils.menuRow
import com.fendevo.android.core.utils.menuSerializable
import com.fendevo.android.core.utils.viewBinding

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LocationListFragment : ContentFragment() {

    private val binding: FragmentRecyclerBinding by viewBinding(FragmentRecyclerBinding::bind)

    /**
     * Read from arguments on every access; throws if the fragment was created without a menu
     * extra.
     */
    val menu: MenuRow get() = arguments.menuSerializable.menuRow ?: throw IncrowdException(ErrorCodes.APP_EXTRA_NOT_AVAILABLE, "Missing Defines.EXTRA_MENU")

    private val viewModel: LocationViewModel by viewModel { parametersOf(menu) }

    private val intentBuilder by inject<IntentBuilder>()

    private fun setEmptyText(text: String) {
        binding.emptyView.text = text
    }

    private val adapter by lazy { LocationAdapter(::onListItemClick) { scrollToTop() } }

    private val animIn by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_in) }
    private val animOut by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_out) }

    private var showList = true
        set(value) {
            // Same value: only cancel running fades, so repeated adapter updates with no change in
            // emptiness do not replay the animation.
            if (field == value) {
                binding.list.clearAnimation()
                binding.emptyView.clearAnimation()
                return
            }

            // The view being shown fades in while the other fades out; visibility is set right
            // away, the animation only covers the change.
            val (inAnimation, outAnimation) = if (value) animIn to animOut else animOut to animIn
            binding.list.startAnimation(inAnimation)
            binding.emptyView.startAnimation(outAnimation)

            binding.list.visibility = if (value) View.VISIBLE else View.GONE
            binding.emptyView.visibility = if (value) View.GONE else View.VISIBLE
            field = value
        }

    var pendingRoute: Route? = null
    private val hasPending get() = pendingRoute != null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pendingRoute = Route.cast(if (savedInstanceState != null) savedInstanceState.getSerializable("incrowd.intent.extra.ROUTE")
                else arguments?.getSerializable("incrowd.intent.extra.ROUTE"))
        // Tracked only on first creation, not on configuration change or restore.
        if (savedInstanceState == null) {
            AnalyticsController.getInstance()
                    .trackScreen(String.format("menu:%s", menu.stringId))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("incrowd.intent.extra.ROUTE", pendingRoute)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recycler, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        styleView()

        bindViewModel()
    }

    private fun setupView() = with(binding) {
        refresh.setOnRefreshListener { onRefresh() }

        val llm = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        list.layoutManager = llm
        list.adapter = adapter
        // Every adapter change re-derives list versus empty view from the item count, so callers
        // never toggle showList directly.
        // A diff can land after the view is gone (the user went on): nothing to show then.
        adapter.registerAdapterDataObserver(SimpleAdapterDataObserver { if (view != null) showList = adapter.itemCount > 0 })

        setEmptyText(getString(R.string.locations_empty))
    }

    private fun styleView() {
        LibraryApp.getStyler().styleView(binding.list, "List.Location")
    }

    private fun bindViewModel() {
        viewModel.items.observe(viewLifecycleOwner) { rows ->
            adapter.submitList(rows)
            if (hasPending)
                openPendingRoute()
        }
        viewModel.isLoading.observe(viewLifecycleOwner) { binding.refresh.isRefreshing = it }

        // On error the list is cleared so the error text in the empty view is shown; handledError
        // lets the same error not be replayed to a new view.
        viewModel.incrowdError.observe(viewLifecycleOwner) { error ->
            hostActivity.onError(error)
            setEmptyText(getString(R.string.error_load_failed))
            adapter.submitList(emptyList<LocationRow>())
            viewModel.handledError()
        }
    }

    override fun getTitle(): String = menu.displayTitle

    override fun isToolbarHideEnabled(): Boolean = true

    private fun onRefresh() {
        viewModel.refresh()
        // Restores the normal empty text after an error replaced it.
        setEmptyText(getString(R.string.locations_empty))
    }

    @VisibleForTesting
    internal fun scrollToTop() {
        // Called from the adapter, possibly after the fragment is detached, when binding is no
        // longer usable.
        if (!isAdded) return
        try {
            (binding.list.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
        } catch (e: Exception) {
            DLog.w("LocationListFragment", "Catched $e")
        }
    }

    @VisibleForTesting
    internal fun onListItemClick(entity: LocationRow) {
        // The current pendingRoute is forwarded so the detail screen can continue the route.
        startFragment(Intent().apply {
            putExtra("incrowd.defines.TYPE", menu.type)
            putExtra("incrowd.defines.LAYOUT", "_detail")
            putExtra("incrowd.defines.EXTRA_MENU", menu)
            putExtra("incrowd.defines.EXTRA_ITEM_ID", entity.id.value)
            putExtra("incrowd.defines.EXTRA_MENU_ID", menu.id.value)
            putExtra("incrowd.intent.extra.ROUTE", pendingRoute)
        })
    }

    private fun openPendingRoute() {
        // Consumed on the first items emission: cleared even when the next part is not a location,
        // so a route is followed at most once.
        pendingRoute
                ?.getNextPart("menu", menu.id.value)
                ?.takeIf { it.isType(ROUTE_TYPE) }
                ?.let { nextPart ->
                    openRouteInSearch(nextPart)
                }
        pendingRoute = null
    }

    private fun openRouteInSearch(nextPart: Route.Part) {
        startFragment(intentBuilder.openSearchResult(
            menu.type,
            nextPart.id,
            menu.id.value,
            pendingRoute
        ))
    }

    companion object {
        private const val ROUTE_TYPE = "location"
    }
}
