/*
 * Shows the child rows of one menu in a RecyclerView, as a grid when layoutExtra is "grid" and as
 * a list otherwise. The list form also gets a header with the menu's title, thumbnail and a
 * parallax image. The menu row is re-read from the fragment arguments, and its id, or
 * MenuId.UNKNOWN, parameterises a Koin-supplied SubMenuViewModel. onViewCreated builds the header,
 * then the list, then observes the view model, whose menus feed the adapter and whose errors go to
 * the host activity. A row click packs the row into an Intent handed to startFragment.
 */
package com.fendevo.android.core.ui.fragment.submenu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.welvodex.incrowd.android.framework.fragment.ContentFragmentHost
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.FragmentMenuListBinding
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.model.MenuGraphic
import com.fendevo.android.core.utils.GridSpacingItemDecoration
import com.fendevo.android.core.utils.getMenuRow
import com.fendevo.android.core.utils.getMenuSerializable
import com.fendevo.android.core.utils.viewBinding
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader


import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

open class MenuFragment : ContentFragment() {
    /**
     * Binds the view inflated in onCreateView, so it is only used from onViewCreated onward.
     */
    private val binding by viewBinding(FragmentMenuListBinding::bind)

    /**
     * A getter with no caching, so every access parses the arguments again; it can be null, which
     * is why every use is null-safe.
     */
    private val menu get() = arguments.getMenuSerializable().getMenuRow()
    /**
     * The id is read only when the view model is first created.
     */
    private val viewModel: SubMenuViewModel by viewModel() { parametersOf(menu?.id ?: MenuId.UNKNOWN) }

    /**
     * Lazy so layoutExtra is read on first use; the same adapter instance serves every view this
     * fragment creates.
     */
    private val adapter by lazy { MenuAdapter(layoutExtra) { onListItemClick(it) } }

    /**
     * The null check on activity comes first so requireActivity cannot throw while detached.
     */
    override fun onBackPressed(): Boolean {
        // A route's root grid (flagged to clear the back stack) as the only entry is the whole
        // root menu again, so the activity is finished and the press is reported as handled; a
        // submenu opened on the home screen pops back to it.
        if (activity != null && requireActivity().supportFragmentManager.backStackEntryCount == 1
                && arguments?.getBoolean(ContentFragmentHost.FLAG_CLEAR_BACKSTACK) == true) {
            activity?.finish()
            return true
        }

        return super.onBackPressed()
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they are dropped with the view and registered
     * again when it is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = super.onViewCreated(view, savedInstanceState).also {
        showHeader()
        setupView()
        observeValues()
    }

    private fun observeValues() = with(viewModel) {
        // With no host activity attached the error is dropped.
        incrowdError.observe(viewLifecycleOwner) { hostActivity?.onError(it) }
        menus.observe(viewLifecycleOwner, adapter::submitList)
    }

    private fun setupView() {
        val columns = resources.getInteger(R.integer.Platform_Grid_ColumnCount)
        // Any layoutExtra other than "grid", null included, gives a vertical list.
        val layoutManager =
            if (layoutExtra == "grid") GridLayoutManager(context, columns, RecyclerView.VERTICAL, false)
            else LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        with (binding.recycler) {
            setLayoutManager(layoutManager)
            if (layoutManager is GridLayoutManager) {
                // The same column count feeds the span and the spacing, so gaps line up with the
                // columns.
                addItemDecoration(GridSpacingItemDecoration(columns, resources.getDimension(R.dimen.Size_GridMargin).toInt()))
            }
            LibraryApp.getStyler().styleView(this, "List", true)
            // Qualified because inside with(binding.recycler) a bare adapter means the
            // RecyclerView's own property.
            adapter = this@MenuFragment.adapter
        }
    }

    private fun showHeader() {
        // Grid menus get no header at all, and the content offset is reset so the list starts at
        // the top.
        if (layoutExtra == "grid") {
            binding.menuHeaderContainer.visibility = View.GONE
            binding.menuContentContainer.translationY = 0F
            binding.menuHeaderImage.visibility = View.GONE
            return
        }

        val headerImageUrl: MenuGraphic? = menu?.getGraphic("submenu_header")
        // The thumbnail prefers the "grid" graphic and falls back to "thumbnail".
        var thumbnailImageUrl: MenuGraphic? = menu?.getGraphic("grid")

        if (thumbnailImageUrl == null) {
            thumbnailImageUrl = menu?.getGraphic("thumbnail")
        }

        with (binding.menuHeaderTitle) {
            // titleLong wins unless null or empty; if both are null the header title is null.
            text = if (menu?.titleLong.isNullOrEmpty()) menu?.title else menu?.titleLong
        }

        thumbnailImageUrl?.let {
            // The placeholder shows while loading, on failure and for an empty uri.
            val options = DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnFail(R.drawable.grid_placeholder)
                .showImageOnLoading(R.drawable.grid_placeholder)
                .showImageForEmptyUri(R.drawable.grid_placeholder)
                .build()

            ImageLoader.getInstance().displayImage(
                it.uri,
                binding.menuHeaderThumbnail,
                options,
            )
        } ?: run {
            // Without a thumbnail graphic only the thumbnail view is hidden; the title stays.
            binding.menuHeaderThumbnail.visibility = View.GONE
        }

        headerImageUrl?.let {
            val options = DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnFail(R.drawable.submenu_header_placeholder)
                .showImageOnLoading(R.drawable.submenu_header_placeholder)
                .showImageForEmptyUri(R.drawable.submenu_header_placeholder)
                .build()

            ImageLoader.getInstance().displayImage(
                it.uri,
                binding.menuHeaderImage,
                options,
            )

            // Waits for a layout pass, since the image height is 0 until the view has been
            // measured.
            binding.menuHeaderImage.viewTreeObserver.let { treeObserver ->
                if (treeObserver.isAlive) {
                    treeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            try {
                                // The listener removes itself on its first call, so the scroll
                                // listener is installed once per header setup.
                                binding.menuHeaderImage.viewTreeObserver.removeOnGlobalLayoutListener(
                                    this
                                )

                                // Moves the header image at half the scroll speed while it is in view
                                val headerHeight = binding.menuHeaderImage.height
                                binding.menuScrollContainer.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                                    if (scrollY < headerHeight) {
                                        // With headerHeight 400, scrollY 100 gives translationY
                                        // 50; from scrollY 400 on, updates stop and the last value
                                        // stays.
                                        binding.menuHeaderImage.translationY =
                                            scrollY.toFloat() / 2
                                    }
                                }
                            } catch (e: Exception) {
                                // do nothing
                            }
                        }
                    })
                }
            }
        } ?: run {
            // No header image: the content offset is reset and the image hidden, while the title
            // and thumbnail stay.
            binding.menuContentContainer.translationY = 0F
            binding.menuHeaderImage.visibility = View.GONE
        }
    }

    /**
     * Opens the clicked menu row through [startFragment].
     */
    internal fun onListItemClick(entity: MenuRow) {
        // The next screen receives the row's type, its layout, the whole row and its raw id value
        // under these keys.
        val intent = Intent().apply {
            putExtra("incrowd.defines.TYPE", entity.type)
            putExtra("incrowd.defines.LAYOUT", entity.layout)
            putExtra("incrowd.defines.EXTRA_MENU", entity)
            putExtra("incrowd.defines.EXTRA_MENU_ID", entity.id.value)
        }

        startFragment(intent)
    }

    /**
     * Inflated without attaching to the container; the binding delegate binds to this view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
        = inflater.inflate(R.layout.fragment_menu_list, container, false)

    // Empty when the menu has a title, the home title otherwise
    override fun getTitle(): String = when {
        // titleLong "" and title "News" yield "News", which is not empty, so the title is ""; with
        // both null the home title is returned.
        menu?.titleLong.isNullOrEmpty() -> menu?.title
        else -> menu?.titleLong
    }.let { if (it.isNullOrEmpty()) getString(R.string.home_title) else "" }

    override fun isToolbarHideEnabled(): Boolean = true
}
