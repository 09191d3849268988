/*
 * Shows a menu's links in a pull-to-refresh list that loads more on scroll, and opens the detail
 * screen for a tapped row. The view model is keyed by the menu id read from the arguments. It
 * pushes items, more-available, loading and error state through LiveData, and the fragment feeds
 * these into the adapter and the refresh spinner. An adapter observer switches between the list
 * and the empty view. A route from the arguments or the saved state is held in pendingRoute until
 * the first item delivery, then followed once into a search result if its next part is an item.
 */
package com.fendevo.android.core.ui.fragment.link

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import java.io.Serializable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LinkListFragment : ContentFragment() {
  private val binding by viewBinding(FragmentRecyclerBinding::bind)
  /**
   * Forwarded in item-click intents and cleared by openPendingRoute after the first item delivery.
   */
  var pendingRoute: Route? = null

  private val viewModel: LinkViewModel by viewModel { parametersOf(menu.id) }

  private val intentBuilder: IntentBuilder by inject()

  /**
   * The setter writes to the binding, so it is only assigned while the view exists: in setupView,
   * on refresh and in the error observer.
   */
  private var emptyText: String = ""
    set(value) {
      binding.emptyView.text = value
      field = value
    }

  private val adapter: LinkAdapter by lazy {
    LinkAdapter(this::onListItemClick, this::onLinkFavClick, this::scrollToTop)
  }

  private val animIn: Animation by lazy {
    AnimationUtils.loadAnimation(activity, android.R.anim.fade_in)
  }

  private val animOut: Animation by lazy {
    AnimationUtils.loadAnimation(activity, android.R.anim.fade_out)
  }

  /**
   * Equal values only stop running animations. A change cross-fades: going to false gives the list
   * fade_out and the empty view fade_in, then sets the list GONE and the empty view VISIBLE. It
   * starts true, matching the list shown first.
   */
  private var showList = true
    set(value) {
      if (field == value) {
        binding.list.clearAnimation()
        binding.emptyView.clearAnimation()
      } else {
        // Local names are relative to the list: the list fades in only when value is true.
        val animIn = if (value) this.animIn else this.animOut
        val animOut = if (value) this.animOut else this.animIn
        binding.list.startAnimation(animIn)
        binding.emptyView.startAnimation(animOut)
        binding.list.visibility = if (value) View.VISIBLE else View.GONE
        binding.emptyView.visibility = if (value) View.GONE else View.VISIBLE
        field = value
      }
    }

  private fun hasPending() = pendingRoute != null

  /**
   * Read from the arguments on every access and throws IncrowdException if absent, which also
   * fails the viewModel delegate that uses menu.id.
   */
  val menu: MenuRow
    get() {
      return getMenuRow(getMenuSerializable(arguments)) ?: throw IncrowdException(ErrorCodes.APP_EXTRA_NOT_AVAILABLE, "Missing Defines.EXTRA_MENU")
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Saved state wins over the arguments, so a route already consumed (saved as null) is not
    // opened again after recreation.
    val routeFrom: Serializable? = if (savedInstanceState != null) savedInstanceState.getSerializable("incrowd.intent.extra.ROUTE")
      else arguments?.getSerializable("incrowd.intent.extra.ROUTE")
    pendingRoute = Route.cast(routeFrom)
    // Tracks the screen only on first creation, not after recreation.
    if (savedInstanceState == null) {
      AnalyticsController.getInstance().trackScreen("menu:%s".format(menu.stringId))
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putSerializable("incrowd.intent.extra.ROUTE", pendingRoute)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
      inflater.inflate(R.layout.fragment_recycler, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupView()
    styleView()
    bindViewModel()
  }

  private fun setupView() {
    binding.refresh.setOnRefreshListener { onRefresh() }
    val layoutMgr = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    binding.list.layoutManager = layoutMgr
    binding.list.adapter = adapter
    // Every adapter change recomputes visibility, so an empty list, including the one submitted on
    // error, switches to the empty view.
    // A diff can land after the view is gone (the user went on): nothing to show then.
    adapter.registerAdapterDataObserver(SimpleAdapterDataObserver { if (view != null) showList = adapter.itemCount > 0 })
    binding.list.addOnScrollListener(EndlessScrollListener(layoutMgr) { onLoadMore() })
    emptyText = getString(R.string.links_empty)
  }

  private fun styleView() {
    LibraryApp.getStyler()
        .styleView(binding.list, "List.Link")
  }

  private fun bindViewModel() {
    viewModel.items.observe(viewLifecycleOwner) {
      adapter.submitList(it)
      // pendingRoute is cleared inside openPendingRoute, so only the first delivery can open it.
      if (hasPending()) {
        openPendingRoute()
      }
    }
    viewModel.isMoreAvailable.observe(viewLifecycleOwner) { adapter.setShowLoadingMore(it) }
    viewModel.isLoading.observe(viewLifecycleOwner) { binding.refresh.isRefreshing = it }
    // Sets the error text before submitting an empty list, so the observer's switch to the empty
    // view shows that text. It then tells the view model the error was handled.
    viewModel.incrowdError.observe(viewLifecycleOwner) {
      hostActivity.onError(it)
      emptyText = getString(R.string.error_load_failed)
      adapter.submitList(emptyList())
      viewModel.handledError()
    }
  }

  override fun getTitle() = menu.displayTitle

  private fun onLoadMore() {
    viewModel.loadMore()
  }

  private fun onRefresh() {
    viewModel.refresh()
    // Restores the normal empty text in case an error replaced it.
    emptyText = getString(R.string.links_empty)
  }

  private fun scrollToTop() {
    // The adapter can call back when the fragment is not attached, and scroll failures are only
    // logged.
    if (!isAdded) return
    try {
      (binding.list.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
    } catch (e: Exception) {
      DLog.w("UnreadFragment", "Catched $e")
    }
  }

  private fun onListItemClick(item: LinkRow) {
    val intent = Intent()
    // pendingRoute is normally null here, because it is cleared once the first items arrive.
    intent.putExtra("incrowd.defines.TYPE", menu.type)
    intent.putExtra("incrowd.defines.LAYOUT", "_detail")
    intent.putExtra("incrowd.defines.EXTRA_MENU", menu)
    intent.putExtra("incrowd.defines.EXTRA_ITEM_ID", item.id.value)
    intent.putExtra("incrowd.defines.EXTRA_MENU_ID", menu.id.value)
    intent.putExtra("incrowd.intent.extra.ROUTE", pendingRoute)
    startFragment(intent)
  }

  private fun onLinkFavClick(item: LinkRow) {
    viewModel.updateFlags(item.id.value, !item.flagFavourite)
  }

  private fun openPendingRoute() {
    // Only an "item" part following this menu's id is opened. Any other outcome still discards the
    // route.
    pendingRoute?.getNextPart("menu", menu.id.value)?.let {
      if (it.isType("item")) {
        openRouteInSearch(it)
      }
    }
    pendingRoute = null
  }

  private fun openRouteInSearch(nextPart: Route.Part) {
    // Requires the item part to carry an id, or this throws. pendingRoute is still set here
    // because it is cleared after this call returns.
    val intent = intentBuilder.openSearchResult(
      menu.type,
      nextPart.id!!,
      menu.id.value,
      pendingRoute
    )
    startFragment(intent)
  }

  override fun isToolbarHideEnabled() = true
}
