/*
 * Shows the rows for one location item, served by a view model built from the menu and item ids in
 * the fragment arguments. Loading starts in onCreate, before any view exists, and results wait in
 * LiveData until onViewCreated attaches the adapter and observers tied to the view lifecycle.
 * Content updates set the title from the loaded item and hand the rows to the adapter, while
 * loading or an error fades the list out.
 */
package com.fendevo.android.core.ui.fragment.extras.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.FragmentExtrasDetailBinding
import com.fendevo.android.core.ui.fragment.extras.ExtraRow
import com.fendevo.android.core.ui.fragment.extras.ExtrasAdapter
import com.fendevo.android.core.utils.itemId
import com.fendevo.android.core.utils.menuId
import com.fendevo.android.core.utils.viewBinding

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LocationDetailsFragment : ContentFragment() {

    /**
     * Holds the last alpha target, so a repeated request with the same value does not restart the
     * animation; it starts false, matching a hidden list.
     */
    private var showView = false

    private val binding by viewBinding(FragmentExtrasDetailBinding::bind)

    /**
     * Koin passes these two values to the view model constructor's menuId and itemId parameters,
     * in that order.
     */
    private val viewModel by viewModel<LocationDetailsViewModel> {
        parametersOf(arguments.menuId, arguments.itemId)
    }

    private val adapter: ExtrasAdapter by lazy {
        ExtrasAdapter { onItemClick(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view exists; rows posted early are delivered once the observers attach
        // in onViewCreated.
        viewModel.loadContent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_extras_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        bindViewModel()
    }

    private fun setShowView(show: Boolean) {
        if (showView == show) return
        val alpha = if (show) 1f else 0f
        binding.extrasDetailList.animate()
            .alpha(alpha)
            .start()
        showView = show
    }

    private fun setupView() {
        binding.extrasDetailList.adapter = adapter
    }

    private fun bindViewModel() {
        // A null value is ignored, and false changes nothing here; only true hides the list.
        viewModel.isLoading.observe(viewLifecycleOwner) { data ->
            data?.let {
                if (it) {
                    setShowView(false)
                }
            }
        }
        viewModel.content.observe(viewLifecycleOwner) {
            setContent(it)
        }
        viewModel.incrowdError.observe(viewLifecycleOwner) {
            DLog.e(TAG, "${javaClass.simpleName}.onError()", it)
            setShowView(false)
            hostActivity.onError(it)
        }
    }

    /**
     * Returns an empty string until the view model has loaded its item.
     */
    override fun getTitle(): String = viewModel.item?.displayName.orEmpty()

    private fun setContent(definitions: List<ExtraRow>) {
        // The title can be read here because the view model assigns its item before posting
        // content.
        setFragmentTitle(getTitle())
        adapter.submitList(definitions)
    }

    internal fun onItemClick(entity: ExtraRow) {

    }

    override fun isToolbarHideEnabled(): Boolean = true

    companion object {
        private const val TAG = "LocationDetailsFragment"
    }

}
