/*
 * Shows the users who liked one media item as a pull-to-refresh vertical list, with a text message
 * shown in place of the list when there are no rows. The view model is built from the menu and
 * item ids in the fragment arguments. Each list it emits goes to the adapter, and once the adapter
 * commits that list the toolbar title is recomputed from the row count. An adapter observer
 * switches between the list and the message, and an error clears the list and changes the message.
 */
package com.fendevo.android.core.ui.fragment.mediastream.likers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.FragmentRecyclerBinding
import com.fendevo.android.core.utils.SimpleAdapterDataObserver
import com.fendevo.android.core.utils.getItemId
import com.fendevo.android.core.utils.getMenuId
import com.fendevo.android.core.utils.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MediaItemLikersFragment : ContentFragment() {
    /**
     * The committed row count both picks the plural form and fills it in; it is re-read after each
     * list commit.
     */
    override fun getTitle(): String {
        return resources.getQuantityString(R.plurals.mediastream_likers_title, adapter.itemCount, adapter.itemCount)
    }

    private val binding: FragmentRecyclerBinding by viewBinding(FragmentRecyclerBinding::bind)

    /**
     * These parameters are in menu id, then item id order, matching the view model's menuId and
     * itemId constructor parameters.
     */
    private val viewModel: MediaItemLikersViewModel by viewModel {
        parametersOf(
            arguments.getMenuId(),
            arguments.getItemId()
        )
    }

    private val adapter: MediaItemLikersAdapter by lazy { MediaItemLikersAdapter() }

    private var emptyText: String = ""

    private val animIn: Animation by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_in) }
    private val animOut: Animation by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_out) }

    private var showList = true
    private fun setShowList(value: Boolean) {
        // When the state is unchanged, this only stops running fades, so repeated callbacks don't
        // restart the animation.
        if (showList == value) {
            binding.list.clearAnimation()
            binding.emptyView.clearAnimation()
            return
        }
        // These locals shadow the fields: showing the list fades it in and the message out, and
        // hiding it does the reverse.
        val animIn = if (value) animIn else animOut
        val animOut = if (value) this.animOut else this.animIn
        binding.list.startAnimation(animIn)
        binding.emptyView.startAnimation(animOut)

        binding.list.visibility = if (value) View.VISIBLE else View.GONE
        binding.emptyView.visibility = if (value) View.GONE else View.VISIBLE

        showList = value
    }

    private fun setEmptyText(value: String) {
        binding.emptyView.text = value
        emptyText = value
    }

    override fun isToolbarHideEnabled() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_recycler, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        styleView()
        bindViewModel()
    }

    private fun setupView() {
        binding.refresh.setOnRefreshListener(this::onRefresh)

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        // Adapter data changes reported to this observer drive the list/message switch, including
        // the empty list submitted on error.
        adapter.registerAdapterDataObserver(SimpleAdapterDataObserver {
            // A diff can land after the view is gone (the user went on): nothing to show then.
            if (view != null) setShowList(adapter.itemCount > 0)
        })
        // This is the default message; an error replaces it and a refresh restores it.
        setEmptyText(getString(R.string.listview_empty))
    }

    private fun styleView() {
        LibraryApp.getStyler().styleView(binding.list, "List.Mediastream_Liker")
    }

    private fun bindViewModel() {
        viewModel.items.observe(viewLifecycleOwner) {
            // The callback runs after the new list is committed, so the title sees the new
            // itemCount.
            adapter.submitList(it) {
                if (view != null) setFragmentTitle(title)
            }
        }
        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.refresh.isRefreshing = it
        }
        // The error text is set before the empty list is submitted, so the message shows that text
        // once the list is cleared.
        viewModel.incrowdError.observe(viewLifecycleOwner) {
            hostActivity.onError(it)
            setEmptyText(getString(R.string.error_load_failed))
            adapter.submitList(listOf())
            viewModel.handledError()
        }
    }

    private fun onRefresh() {
        viewModel.refresh()
        setEmptyText(getString(R.string.listview_empty))
    }

}
