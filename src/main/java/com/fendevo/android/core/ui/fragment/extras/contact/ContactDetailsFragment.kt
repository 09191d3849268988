/*
 * Shows one contact's details screen: a header with the contact's name and photo, and a list of
 * extra rows below it. Koin creates the view model from the menu and item ids in the arguments.
 * onCreate hands it the menu row, which starts the load before any view exists. Once the view is
 * created, the fragment observes loading, content and error LiveData. Content fills the header and
 * is submitted to a lazily built adapter. Loading or an error fades the list out, and errors are
 * also passed to the host activity.
 */
package com.fendevo.android.core.ui.fragment.extras.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.databinding.FragmentExtrasDetailBinding
import com.fendevo.android.core.ui.fragment.extras.ExtraRow
import com.fendevo.android.core.ui.fragment.extras.ExtrasAdapter
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.fendevo.android.core.utils.getItemId
import com.fendevo.android.core.utils.getMenuId
import com.fendevo.android.core.utils.getMenuRow
import com.fendevo.android.core.utils.getMenuSerializable
import com.fendevo.android.core.utils.viewBinding
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ContactDetailsFragment : ContentFragment() {

    private val binding: FragmentExtrasDetailBinding by viewBinding(FragmentExtrasDetailBinding::bind)

    /**
     * Koin builds the view model lazily on first access, which happens in onCreate. The two
     * parameters are supplied in the same order as the view model's menuId and itemId constructor
     * arguments.
     */
    private val viewModel: ContactDetailsViewModel by viewModel {
        parametersOf(arguments.getMenuId(), arguments.getItemId())
    }

    /**
     * Animates the list alpha to 1 or 0, and the field only changes when the value differs.
     * Assigning false twice in a row therefore starts only one fade.
     */
    private var showView: Boolean = false
        set(value) {
            if (field != value) {
                binding.extrasDetailList.animate()
                    .alpha(if (value) 1.0f else 0.0f)
                    .start()
                field = value
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A menu saved in the instance state wins; the arguments are used when there is no saved
        // state or it holds no menu.
        val menuRow = getMenuRow(
            savedInstanceState.getMenuSerializable()
                ?: arguments.getMenuSerializable()
        )
        // Starts loading right away, and the results wait in LiveData until bindViewModel observes
        // them after the view exists.
        viewModel.setPassedData(menuRow)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_extras_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is attached before observing, so a content value that is already present is
        // delivered to a list that is on screen.
        setupView()
        bindViewModel()
    }

    private fun setupView() = binding.run {
        extrasDetailList.setAdapter(adapter)
    }

    private fun bindViewModel() {
        // Only a true value hides the list; false or null leaves its visibility unchanged.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading == true) {
                showView = false
            }
        }

        viewModel.content.observe(viewLifecycleOwner) { content ->
            setContent(content.contact, content.definitions)
        }

        // The log tag also carries the runtime class name, so subclasses are logged under their
        // own name.
        viewModel.incrowdError.observe(viewLifecycleOwner) { error: IncrowdException ->
            DLog.e(TAG, javaClass.simpleName + ".onError()", error)
            showView = false
            hostActivity.onError(error)
        }
    }

    override fun getTitle(): String {
        // Empty until setPassedData has stored a menu row with a title.
        return viewModel.menu?.displayTitle ?: ""
    }

    private fun setContent(
        contact: ContactRow,
        definitions: List<ExtraRow>
    ) {
        setFragmentTitle(getTitle())
        val header = binding.contactDetailHeader
        // The header binding is nullable, so a layout without this view makes the non-null
        // assertion throw here.
        header!!.visibility = View.VISIBLE
        // An empty alias falls back to the username; any non-empty alias is shown instead.
        binding.contactDetailsAlias.text = if (contact.alias.isEmpty()) {
            contact.username
        } else {
            contact.alias
        }
        // One placeholder covers loading, failure and an empty URI. Images are cached in memory
        // and on disk and rotated by their EXIF data.
        val options = DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageOnFail(R.drawable.photo_placeholder)
            .showImageOnLoading(R.drawable.photo_placeholder)
            .showImageForEmptyUri(R.drawable.photo_placeholder)
            .build()
        ImageLoader.getInstance()
            .displayImage(contact.thumbnailHash, binding.contactDetailsPhoto, options)
        adapter.submitList(definitions)
    }

    /**
     * Built once per fragment instance, so it is the same adapter after the view is recreated.
     */
    private val adapter: ExtrasAdapter by lazy {
        ExtrasAdapter(::onItemClick)
    }

    private fun onItemClick(entity: ExtraRow) {
        // currently no action
    }

    override fun isToolbarHideEnabled(): Boolean {
        return true
    }

    companion object {
        private const val TAG = "ContactDetailsFragment"
    }
}
