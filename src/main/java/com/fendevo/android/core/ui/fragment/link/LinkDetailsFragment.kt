/*
 * Shows a link item either inside an embedded WebView or by handing its URL to an external app
 * through an ACTION_VIEW intent. The view model is built from the fragment arguments and loads the
 * item in onCreate. Its observed streams then drive the screen: loading hides the page behind the
 * loading helper, content chooses internal or external display, and errors show a message. WebView
 * callbacks update a progress bar and the back, forward, refresh and stop actions by invalidating
 * the options menu. When the external app returns, the fragment pops the parent back stack.
 */
package com.fendevo.android.core.ui.fragment.link

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.welvodex.incrowd.android.framework.utils.LoadingUiHelper
import com.fendevo.android.core.R
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.databinding.FragmentLinkDetailBinding
import com.fendevo.android.core.utils.menuId
import com.fendevo.android.core.utils.itemId
import com.fendevo.android.core.utils.tintIcon
import com.fendevo.android.core.utils.viewBinding

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LinkDetailsFragment : ContentFragment() {

    private val binding: FragmentLinkDetailBinding by viewBinding(FragmentLinkDetailBinding::bind)
    /**
     * Koin creates the view model with the menu id and item id, both read from the arguments when
     * the property is first accessed.
     */
    private val viewModel: LinkDetailsViewModel by viewModel {
        parametersOf(
            arguments.menuId,
            arguments.itemId
        )
    }
    private var loadingUiHelper: LoadingUiHelper? = null

    /**
     * Set only after the external intent has launched without throwing, so the URL is not opened
     * externally twice; onActivityResult clears it.
     */
    private var isAlreadyExtern = false
    /**
     * Gates all four toolbar actions in onPrepareOptionsMenu; while false, none of them is
     * visible.
     */
    private var isShowMenu = false
    /**
     * Starts as true so that the first setShowView(false) call from setupView is not skipped by
     * the equality check.
     */
    private var showView = true
    /**
     * Passing false shows the loading helper and hides the menu actions; passing true does the
     * reverse. A repeated call with the same value returns early without animating again.
     */
    private fun setShowView(value: Boolean) {
        if (showView == value) {
            // do nothing
            return
        }
        loadingUiHelper?.show(isShow = !value, animate = true)

        isShowMenu = value
        updateOptionsMenu()
        showView = value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setHasOptionsMenu(true)
        // Loading starts before the view exists, so results are only delivered to the observers
        // registered later in bindViewModel.
        viewModel.loadItem()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_link_details, menu)

        menu.tintIcon(R.id.menu_refresh, R.style.AppBar)
        menu.tintIcon(R.id.menu_back, R.style.AppBar)
        menu.tintIcon(R.id.menu_stop, R.style.AppBar)
        menu.tintIcon(R.id.menu_forward, R.style.AppBar)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Any exception while reading the WebView or the menu is swallowed, and the items keep
        // their previous visibility.
        try {
            val progress = binding.webview.progress
            // WebView progress runs from 0 to 100. At 45 the stop action shows and refresh hides;
            // at 100 it is the other way round.
            val refreshing = 100 != progress
            val menuBack =
                menu.findItem(R.id.menu_back)
            val menuForward = menu.findItem(R.id.menu_forward)
            val menuRefresh = menu.findItem(R.id.menu_refresh)
            val menuStop = menu.findItem(R.id.menu_stop)
            // Each item is null-checked, so a menu without one of these ids is tolerated.
            if (menuBack != null) {
                menuBack.isVisible = isShowMenu && binding.webview.canGoBack()
            }
            if (menuForward != null) {
                menuForward.isVisible = isShowMenu && binding.webview.canGoForward()
            }
            if (menuRefresh != null) {
                menuRefresh.isVisible = isShowMenu && !refreshing
            }
            if (menuStop != null) {
                menuStop.isVisible = isShowMenu && refreshing
            }
        } catch (ignore: Exception) {
        }
    }

    override fun onBackPressed(): Boolean {
        // Steps back through the WebView history first, and only defers to the default back
        // handling when there is no history left.
        return if (binding.webview.canGoBack()) {
            binding.webview.goBack()
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.menu_refresh) {
            binding.webview.reload()
            return true
        } else if (id == R.id.menu_back) {
            binding.webview.goBack()
            return true
        } else if (id == R.id.menu_forward) {
            binding.webview.goForward()
            return true
        } else if (id == R.id.menu_stop) {
            binding.webview.stopLoading()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun updateOptionsMenu() {
        val activity = activity
        // Triggers onPrepareOptionsMenu again so the action visibility is recomputed; it does
        // nothing while the fragment has no activity.
        activity?.invalidateOptionsMenu()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_link_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        bindViewModel()
    }

    override fun onStart() {
        super.onStart()
    }

    private fun setupView() {
        // The helper must exist before setShowView(false), which uses it to show the loading state
        // until the first page finishes.
        loadingUiHelper = LoadingUiHelper(view)
        setShowView(false)
        initWebView()
    }

    private fun bindViewModel() {
        viewModel.isLoading.observe(viewLifecycleOwner) {
            // Only true is handled: it shows a spinner without text and hides the page. The page
            // is revealed again by onPageFinished, not by a false value here.
            if (it == true) {
                // show Loading
                loadingUiHelper?.showProgress(true)
                loadingUiHelper?.showLoadingText(false)
                setShowView(false)
            }
        }

        viewModel.content.observe(viewLifecycleOwner) {
            setContent(it.link, it.isExtern)
        }
        viewModel.getIncrowdError().observe(viewLifecycleOwner) {
            onError(it)
        }
    }

    private fun onError(exception: IncrowdException) {
        DLog.e(TAG, javaClass.simpleName + ".onError()", exception)

        loadingUiHelper?.apply {
            showLoadingText(true)
            showProgress(false)

            // Missing-item codes get the empty-item message; any other code gets the generic
            // load-failure message.
            if (ErrorCodes.APP_ITEM_NOT_AVAILABLE == exception.code || ErrorCodes.API_OBJECT_NOT_FOUND == exception.code) {
                setLoadingText(R.string.empty_single_item_link)
            } else {
                setLoadingText(R.string.load_failed_item_detail_html)
            }
        }

        setShowView(false)
        // After the local error state is shown, the exception is also passed to the host activity.
        hostActivity.onError(exception)
    }

    override fun getTitle(): String {
        // Falls back to an empty title while the item is not yet loaded.
        return viewModel.item?.title ?: ""
    }

    private fun setContent(url: String, isExtern: Boolean) {
        setFragmentTitle(getTitle())
        if (isExtern) {
            setWebContentExtern(url)
        } else {
            setWebContentIntern(url)
        }
    }

    private fun setWebContentExtern(url: String) {
        if (!isAlreadyExtern) {
            try {
                // When no activity can handle the intent, startActivityForResult throws. The catch
                // then resets the flag and reports an unknown-error exception.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivityForResult(intent, CMD_EXTERN_URL_LOAD)
                isAlreadyExtern = true
            } catch (e: Exception) {
                isAlreadyExtern = false
                onError(IncrowdException(ErrorCodes.APP_UNKNOWN_ERROR))
            }
        }
    }

    private fun setWebContentIntern(url: String) {
        // If the requested URL equals the one already loaded, the page is reloaded instead. For
        // example, a second content emission with the same link causes a reload rather than a new
        // navigation.
        val isReload = binding.webview.url == url
        if (isReload) {
            binding.webview.reload()
        } else {
            binding.webview.loadUrl(url)
        }
    }

    /**
     * Refreshes the menu, then shows the bar only for progress 1 to 99. At 0 or 100 the bar is
     * GONE, so a finished page shows no bar.
     */
    private fun updateProgress() {
        updateOptionsMenu()

        val progress = binding.webview.progress
        val visible = MIN_PROGRESS <= progress && progress <= MAX_PROGRESS
        binding.webviewProgress.visibility = if (visible) View.VISIBLE else View.GONE
        binding.webviewProgress.progress = binding.webview.progress
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (CMD_EXTERN_URL_LOAD == requestCode) {
            // A result only matters after an external launch. The flag is cleared and the parent
            // back stack popped, so the user does not come back to an empty screen.
            if (isAlreadyExtern) {
                isAlreadyExtern = false
                parentFragmentManager.popBackStackImmediate()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun initWebView() {
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.settings.allowFileAccess = true

        // The clients are property initialisers declared below, but they are already assigned at
        // construction, so they exist when this runs from onViewCreated.
        binding.webview.webViewClient = mWebViewClient
        binding.webview.webChromeClient = mWebChromeClient
    }

    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(webview: WebView?, newProgress: Int) {
            DLog.i(TAG, javaClass.simpleName + "onProgressChanged() progress:" + newProgress)
            // The isVisible check keeps callbacks that arrive while the fragment is hidden or
            // detached from touching the binding.
            if (isVisible) {
                updateProgress()
            }
            super.onProgressChanged(webview, newProgress)
        }
    }

    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(webview: WebView?, url: String) {
            DLog.i(TAG, javaClass.simpleName + "onPageFinished() url:" + url)
            super.onPageFinished(webview, url)
            if (isVisible) {
                // Reveals the page first, then calls updateProgress, which at progress 100 hides
                // the bar and switches the stop action back to refresh.
                setShowView(true)
                updateProgress()
            }
        }

        override fun onPageStarted(webview: WebView?, url: String, favicon: Bitmap?) {
            DLog.i(TAG, javaClass.simpleName + "onPageStarted() url:" + url)
            if (isVisible) {
                updateProgress()
            }
            super.onPageStarted(webview, url, favicon)
        }
    }

    companion object {
        private const val TAG = "LinkDetailsFragment"

        // intent command code
        private const val CMD_EXTERN_URL_LOAD = 1

        // progress bar is shown only while the page is still loading
        private const val MIN_PROGRESS = 1
        private const val MAX_PROGRESS = 99
    }
}
