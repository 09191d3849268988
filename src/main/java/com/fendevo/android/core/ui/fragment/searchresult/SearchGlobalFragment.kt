/*
 * Runs a global search screen. A SearchViewModel turns the query into a paged result list, and its
 * observed items, loading, paging and error values drive that list and its empty-state view. The
 * query is read from the text field when it is submitted, refreshed or cleared, and stored in
 * lastQuery. Every later page load reuses lastQuery. Adapter callbacks open a result, toggle its
 * favourite flag through the view model, or scroll back to the top. A fragment result listener
 * passes favourite changes made on other screens to the view model. setupView runs before
 * bindViewModel, so the list has its layout manager and adapter before items are submitted.
 */
package com.fendevo.android.core.ui.fragment.searchresult

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.databinding.FragmentGlobalSearchBinding
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.utility.ChangedFavourite
import com.fendevo.android.core.utils.EndlessScrollListener
import com.fendevo.android.core.utils.HideViewScrollListener
import com.fendevo.android.core.utils.SimpleAdapterDataObserver
import com.fendevo.android.core.utils.hideKeyboard
import com.fendevo.android.core.utils.showKeyboard
import com.fendevo.android.core.utils.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SearchGlobalFragment : ContentFragment(), View.OnFocusChangeListener, TextView.OnEditorActionListener {

    private val binding by viewBinding { FragmentGlobalSearchBinding.bind(it) }
    /**
     * Passes the menu ids and search model names from the arguments to the view model. Without
     * arguments the menu list is empty and the six listed default models are searched.
     */
    private val viewModel: SearchViewModel by viewModel {
        val menuIds = arguments?.getIntegerArrayList("incrowd.defines.EXTRA_MENU_IDS")?.map(MenuId::parse)
                ?: emptyList()
        val searchModels = arguments?.getStringArrayList("incrowd.defines.EXTRA_SEARCH_MODELS")
                ?: listOf("message", "event", "contact", "location", "mediastream", "link")
        parametersOf(menuIds, searchModels)
    }
    /**
     * Created lazily on its first use in setupView, with its three callbacks bound to this
     * fragment's methods.
     */
    private val adapter by lazy { createAdapter() }
    private val intentBuilder by inject<IntentBuilder>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Lives on the fragment rather than the view. It stays empty until a query is submitted, which
     * decides in setupView whether to open the keyboard or restore text.
     */
    private var lastQuery = ""
    private var emptyText = ""
    /**
     * Read from the field each time. Null text reads as an empty string.
     */
    private val currentQuery: String
        get() = binding.searchView.text?.toString().orEmpty()
    private val animIn by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_in) }
    private val animOut by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_out) }
    /**
     * Cross-fades the list and the empty view only when the value changes. For example, going from
     * results to none fades the list out and the empty text in. Setting the same value again only
     * clears running animations. It starts as true, so the first empty result triggers a fade.
     */
    private var showList = true
        set(value) {
            if (field != value) {
                val listAnim = if (value) animIn else animOut
                val emptyAnim = if (value) animOut else animIn
                binding.contentList.list.startAnimation(listAnim)
                binding.contentList.emptyView.startAnimation(emptyAnim)
                binding.contentList.list.isVisible = value
                binding.contentList.emptyView.isGone = value
                field = value
            } else {
                binding.contentList.list.clearAnimation()
                binding.contentList.emptyView.clearAnimation()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_global_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies to the whole host activity window, so the window pans instead of resizing when
        // the keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        setupView()
        setMargins()
        styleView()
        bindViewModel()

        // Another screen reports a changed favourite under this key. The value is removed after
        // reading, and a missing or wrongly typed value is ignored.
        setFragmentResultListener("request/fav/changed") { _, bundle ->
            val changedFav =
                bundle.getSerializable("request/fav/changed_value") as? ChangedFavourite
            bundle.remove("request/fav/changed_value")
            if (changedFav != null) viewModel.updateLocalFavourites(changedFav)
        }
    }

    private fun createAdapter() = SearchAdapter(::openSearchItem, ::onFavouriteClick, ::scrollToTop)

    private fun setEmptyText(value: String) {
        binding.contentList.emptyView.text = value
        emptyText = value
    }

    private fun setupView() {
        binding.contentList.refresh.setOnRefreshListener(::onRefresh)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.contentList.list.layoutManager = layoutManager
        binding.contentList.list.adapter = adapter
        // After each adapter data change, the list is shown only when it holds at least one item;
        // otherwise the empty view is shown.
        adapter.registerAdapterDataObserver(SimpleAdapterDataObserver {
            // A diff can land after the view is gone (the user went on): nothing to show then.
            if (view != null) showList = adapter.itemCount > 0
        })
        // EndlessScrollListener calls onLoadMore, which pages on lastQuery.
        binding.contentList.list.addOnScrollListener(
            EndlessScrollListener(
                layoutManager
            ) { onLoadMore() }
        )

        binding.searchView.setOnEditorActionListener(this)
        binding.searchView.onFocusChangeListener = this
        // A new screen opens the keyboard. A recreated view puts the last submitted query back in
        // the field without searching again.
        when {
            lastQuery.isEmpty() -> binding.searchView.showKeyboard()
            else -> binding.searchView.setText(lastQuery)
        }
        // Clearing then refreshing makes lastQuery empty and asks the view model to refresh with
        // "".
        binding.searchCloseBtn.setOnClickListener {
            binding.searchView.setText("")
            binding.searchView.hideKeyboard()
            onRefresh()
        }

        setEmptyText(getString(R.string.search_no_results))
    }

    /**
     * getDimension returns pixels as a float, and toInt truncates them. With a 56 px search height
     * and a 16 px large size, the list is pushed down 72 px, and HideViewScrollListener gets the
     * same 72.
     */
    private fun setMargins() {
        val listMarginBottom =
            resources.getDimension(R.dimen.Size_Large).toInt()

        val toolBarHeight =
            resources.getDimension(R.dimen.Size_Search_Height).toInt()
        binding.contentList.list.addOnScrollListener(
            HideViewScrollListener(
                binding.searchContainer,
                binding.contentList.root,
                toolBarHeight + listMarginBottom
            )
        )

        (binding.contentList.root.layoutParams as ViewGroup.MarginLayoutParams).also {
            it.topMargin = toolBarHeight + listMarginBottom
            binding.contentList.root.layoutParams = it
        }
    }

    override fun getTitle(): String {
        return getString(R.string.search_title)
    }

    override fun isToolbarHideEnabled(): Boolean {
        return true
    }

    /**
     * The close and search icons are tinted only when the styler defines the secondary text
     * colour.
     */
    private fun styleView() {
        val activityStyler = LibraryApp.getStyler()
        activityStyler.styleView(binding.contentList.list, "List.Search")

        val containerStyler = LibraryApp.getStyler()
        containerStyler.styleContainerViews(binding.root)

        LibraryApp.getStyler().getStyledColor("Color.Text.Secondary")?.also { color ->
            ColorStateList.valueOf(color).also { stateList ->
                binding.searchCloseBtn.imageTintList = stateList
                binding.searchIcon.imageTintList = stateList
            }
        }
    }

    private fun bindViewModel() {
        viewModel.items.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        viewModel.isMoreAvailable.observe(viewLifecycleOwner) {
            adapter.showLoadingMore = it
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.contentList.refresh.isRefreshing = it
        }

        // The error goes to the host activity first. Clearing the list then makes the data
        // observer switch to the empty view before the view model is told the error was handled.
        viewModel.incrowdError.observe(viewLifecycleOwner) { error ->
            hostActivity.onError(error)
            adapter.submitList(emptyList())
            viewModel.handledError()
        }
    }

    /**
     * The adapter may call this while the fragment is not attached, hence the isAdded guard. Any
     * exception while scrolling is logged and swallowed.
     */
    private fun scrollToTop() {
        if (!isAdded) return // Not if we aren't added yet
        try {
            val root = binding.contentList.list
            val layoutManager = root.layoutManager as? LinearLayoutManager
            layoutManager?.scrollToPositionWithOffset(0, 0)
        } catch (e: Exception) {
            DLog.w("UnreadFragment", "Catched $e")
        }
    }

    private fun onRefresh() {
        // Refresh reads the text currently in the field; load more pages on the last submitted
        // query, so text typed but not yet submitted is not used for paging.
        lastQuery = currentQuery
        viewModel.refresh(lastQuery)
    }

    private fun onLoadMore() {
        viewModel.loadMore(lastQuery)
    }

    /**
     * Opens the result screen with the row's type, id value and menu id value. The last argument
     * is always null.
     */
    private fun openSearchItem(entity: SearchRow) {
        startFragment(
            intentBuilder.openSearchResult(entity.isa, entity.id.value, entity.menuId.value, null)
        )
    }

    /**
     * Sends the inverse of the row's current flag, so a favourite row is asked to become
     * non-favourite, and the reverse.
     */
    private fun onFavouriteClick(entity: SearchRow) {
        viewModel.updateFlags(entity.menuId, entity.id, !entity.isFavourite)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The close button is visible only while the search field has focus.
        binding.searchCloseBtn.isVisible = v != null && hasFocus
    }

    /**
     * Only the search action submits and is consumed. Returning false for other actions leaves
     * them to the default editor handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onRefresh()
            binding.searchView.hideKeyboard()
            return true
        }
        return false
    }
}
