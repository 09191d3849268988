package com.fendevo.android.core.ui.fragment.unread

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.databinding.FragmentRecyclerBinding
import com.fendevo.android.core.ui.fragment.searchresult.SearchAdapter
import com.fendevo.android.core.ui.fragment.searchresult.SearchRow
import com.fendevo.android.core.utils.EndlessScrollListener
import com.fendevo.android.core.utils.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The items the user has not read yet, listed like search results; opening one shows its details,
 * which marks it read, so it is gone when the list is shown again.
 */
class UnreadFragment : ContentFragment() {

    private val binding by viewBinding(FragmentRecyclerBinding::bind)
    private val viewModel: UnreadViewModel by viewModel()
    private val intentBuilder: IntentBuilder by inject()
    private val adapter by lazy { SearchAdapter(::openUnreadItem, {}, ::scrollToTop) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_recycler, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        binding.list.addOnScrollListener(EndlessScrollListener(layoutManager) { viewModel.loadMore() })
        binding.refresh.setOnRefreshListener { viewModel.refresh() }
        binding.emptyView.setText(R.string.text_empty_unread)
        LibraryApp.getStyler().styleView(binding.list, "List.Search")

        viewModel.items.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            binding.emptyView.isVisible = it.isEmpty()
        }
        viewModel.isMoreAvailable.observe(viewLifecycleOwner) { adapter.showLoadingMore = it }
        viewModel.isLoading.observe(viewLifecycleOwner) { binding.refresh.isRefreshing = it }
        viewModel.incrowdError.observe(viewLifecycleOwner) { error ->
            hostActivity.onError(error)
            adapter.submitList(emptyList())
            viewModel.handledError()
        }
        // Loaded each time the view is made, so coming back from an item shows the list without it.
        viewModel.refresh()
    }

    override fun getTitle(): String = getString(R.string.unread_title)

    override fun isToolbarHideEnabled(): Boolean = true

    private fun openUnreadItem(row: SearchRow) {
        startFragment(intentBuilder.openUnreadEntity(row.isa, row.id.value, row.menuId.value, null))
    }

    private fun scrollToTop() {
        if (!isAdded) return
        try {
            (binding.list.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
        } catch (e: Exception) {
            DLog.w("UnreadFragment", "Catched $e")
        }
    }
}
