/*
 * Shows saved items as a paged, searchable list with pull-to-refresh, endless scrolling and a
 * search field. The view model's items LiveData feeds the adapter. An adapter data observer then
 * switches between the list and an empty-state view, animating the change. lastQuery holds the
 * submitted query: onRefresh copies it from the field, and both refresh and loadMore send it, so
 * text that has been typed but not submitted never reaches the view model. Favourite changes
 * arrive through a fragment result and through the adapter's favourite button, and both go to the
 * view model.
 */
package com.fendevo.android.core.ui.fragment.saved

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager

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
import com.fendevo.android.core.utils.viewBinding

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SavedFragment :
    ContentFragment(),
    View.OnFocusChangeListener,
    TextView.OnEditorActionListener {

    private val binding by viewBinding(FragmentGlobalSearchBinding::bind)

    /**
     * Menu ids and search models come from the fragment arguments. Without ids an empty list is
     * passed, and without models three default model names are used.
     */
    private val viewModel: SavedViewModel by viewModel {
        parametersOf(
            arguments?.getIntegerArrayList("incrowd.defines.EXTRA_MENU_IDS")?.map { MenuId.parse(it) } ?: emptyList<MenuId>(),
            arguments?.getStringArrayList("incrowd.defines.EXTRA_SEARCH_MODELS")?.toList() ?: listOf("message", "event", "link")
        )
    }
    private val adapter by lazy {
        createAdapter()
    }
    private val intentBuilder: IntentBuilder by inject()
    /**
     * Empty until the first refresh. While it is empty, no search is active: the saved-items empty
     * text is used and the search bar may hide along with the list.
     */
    private var lastQuery: String = ""
    private val currentQuery: String
        get() = binding.searchView.text?.toString() ?: ""
    private var emptyText: String = ""
    private val animIn: Animation by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_in) }
    private val animOut: Animation by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_out) }

    /**
     * Records the state last applied by setShowList, so a repeated call skips the fade animations.
     */
    private var showList = true

    private fun setEmptyText(value: String) {
        binding.contentList.emptyView.text = value
        emptyText = value
    }

    /**
     * Shows the list when value is true and the empty view otherwise. The search bar stays visible
     * while a query is set, so it can still be cleared. For example, with lastQuery "abc" and
     * value false: the list fades out, the empty view fades in with the no-results text, and the
     * search container is neither animated nor hidden.
     */
    private fun setShowList(value: Boolean) {
        // Already in the requested state: reset animations and apply visibilities directly
        if (showList == value) {
            binding.contentList.list.clearAnimation()
            binding.contentList.emptyView.clearAnimation()
            binding.searchContainer.clearAnimation()
            binding.contentList.list.visibility = if (value) View.VISIBLE else View.GONE
            binding.searchContainer.visibility =
                if (value || lastQuery.isNotEmpty()) View.VISIBLE else View.GONE
            binding.contentList.emptyView.visibility = if (value) View.GONE else View.VISIBLE
            return
        }

        val list = binding.contentList.list
        val emptyView = binding.contentList.emptyView
        val searchContainer = binding.searchContainer

        // When showing the list, the list gets fade-in and the empty view fade-out; when hiding
        // it, the two are swapped.
        val animIn = if (value) this.animIn else this.animOut
        val animOut = if (value) this.animOut else this.animIn

        list.startAnimation(animIn)
        // With a query the search container stays visible in both states, so it is animated only
        // when it actually appears or disappears along with the list.
        if (lastQuery.isEmpty()) {
            searchContainer.startAnimation(animIn)
        }
        emptyView.startAnimation(animOut)

        list.visibility = if (value) View.VISIBLE else View.GONE
        searchContainer.visibility =
            if (value || lastQuery.isNotEmpty()) View.VISIBLE else View.GONE
        emptyView.visibility = if (value) View.GONE else View.VISIBLE

        // The text is picked from lastQuery at switch time: no-results for a search, the
        // saved-items text otherwise. The same-state branch above leaves it unchanged.
        val emptyText =
            getString(
                if (lastQuery.isNotEmpty()) R.string.search_no_results
                else R.string.text_empty_saved
            )
        setEmptyText(emptyText)

        this.showList = value
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_global_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ADJUST_PAN makes the window pan to keep the focused field visible, instead of resizing
        // the layout, when the keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setupView()
        setMargins()
        styleView()
        bindViewModel()
        // The value is removed from the bundle after reading. It is applied only if it casts to
        // ChangedFavourite, so a missing or wrong-type value is ignored.
        setFragmentResultListener("request/fav/changed") { _, bundle ->
            val changedFav: ChangedFavourite? = bundle.getSerializable("request/fav/changed_value") as? ChangedFavourite
            bundle.remove("request/fav/changed_value")
            if (changedFav != null) {
                viewModel.updateLocalFavourites(changedFav)
            }
        }
    }

    private fun createAdapter(): SavedAdapter {
        return SavedAdapter(
            onItemClick = ::openSavedItem,
            onFavouriteClick = ::onFavouriteClick,
            onScrollToTop = ::scrollToTop
        )
    }

    private fun setupView() {
        binding.contentList.refresh.setOnRefreshListener { onRefresh() }
        val layoutMgr = LinearLayoutManager(context)

        binding.contentList.list.layoutManager = layoutMgr
        binding.contentList.list.adapter = adapter
        adapter.registerAdapterDataObserver(SimpleAdapterDataObserver {
            // A diff can land after the view is gone (the user went on): nothing to show then.
            if (view != null) this.setShowList(adapter.itemCount > 0)
        })
        // Loads more rows while scrolling. Paging uses lastQuery, not the field's current text.
        binding.contentList.list.addOnScrollListener(
            EndlessScrollListener(layoutMgr) {
                onLoadMore()
            }
        )
        binding.searchView.setOnEditorActionListener(this)
        binding.searchView.onFocusChangeListener = this

        // lastQuery is a fragment field that outlives the view, so a recreated view gets the last
        // submitted query put back into the field.
        if (lastQuery.isNotEmpty()) {
            binding.searchView.setText(lastQuery)
        }
        // Clearing the field before refreshing sets lastQuery to empty, which brings back the
        // unfiltered saved list.
        binding.searchCloseBtn.setOnClickListener {
            binding.searchView.setText("")
            binding.searchView.hideKeyboard()
            onRefresh()
        }
        setEmptyText(getString(R.string.text_empty_saved))
    }

    private fun setMargins() {
        // The margin is Size_Large plus the search height. It pushes the list below the search
        // container and is also the maxHeight given to the listener that hides that container on
        // scroll.
        val marginSize =
            resources.getDimension(R.dimen.Size_Large).toInt() +
                    resources.getDimension(R.dimen.Size_Search_Height).toInt()
        binding.contentList.list.addOnScrollListener(
            HideViewScrollListener(
                viewToHide = binding.searchContainer,
                viewBelow = binding.contentList.root,
                maxHeight = marginSize
            )
        )
        val lp = binding.contentList.root.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = marginSize
        binding.contentList.root.layoutParams = lp
    }

    override fun getTitle(): String {
        return getString(R.string.bookmarks_title)
    }

    private fun styleView() {
        LibraryApp.getStyler().run {
            styleContainerViews(binding.root)
            getStyledColor("Color.Text.Secondary")?.let {
                binding.searchCloseBtn.imageTintList = ColorStateList.valueOf(it)
                binding.searchIcon.imageTintList = ColorStateList.valueOf(it)
            }
            styleView(binding.contentList.list, "List.Search")
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so updates stop once the view is destroyed.
     * An error is passed to the host activity, the list is cleared, and then the view model is
     * told the error was handled.
     */
    private fun bindViewModel() {
        viewModel.items.observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
        }
        viewModel.isMoreAvailable.observe(viewLifecycleOwner) { adapter.setShowLoadingMore(it) }
        viewModel.isLoading.observe(viewLifecycleOwner) { binding.contentList.refresh.isRefreshing = it }
        viewModel.incrowdError.observe(viewLifecycleOwner) { error ->
            hostActivity.onError(error)
            adapter.submitList(listOf())
            viewModel.handledError()
        }
    }

    fun scrollToTop() {
        // If the list has no LinearLayoutManager, the cast yields null and nothing scrolls.
        val layoutManager = binding.contentList.list.layoutManager as? LinearLayoutManager
        layoutManager?.scrollToPositionWithOffset(0, 0)
    }

    private fun onRefresh() {
        // Refresh reads the query from the field at call time; load-more pages on the last
        // submitted one. Typing alone never changes lastQuery, which also controls the empty text
        // and search bar visibility.
        lastQuery = currentQuery
        viewModel.refresh(lastQuery)
    }

    fun onLoadMore() {
        viewModel.loadMore(lastQuery)
    }

    fun openSavedItem(entity: SavedRow) {
        startFragment(
            intentBuilder.openSearchResult(entity.isa, entity.id.value, entity.menuId.value, null)
        )
    }

    fun onFavouriteClick(entity: SavedRow) {
        // Sends the opposite of the row's current favourite flag. The row itself is not changed
        // here; the view model's update is what reaches the list.
        viewModel.updateFlags(entity.menuId, entity.id, !entity.isFavourite)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The close button is visible only while the search field has focus.
        binding.searchCloseBtn.visibility = if (v != null && hasFocus) View.VISIBLE else View.GONE
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the search IME action is consumed. Returning false for any other action leaves it
        // to the default handling.
        return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onRefresh()
            binding.searchView.hideKeyboard()
            true
        } else false
    }

    override fun isToolbarHideEnabled(): Boolean = true

}
