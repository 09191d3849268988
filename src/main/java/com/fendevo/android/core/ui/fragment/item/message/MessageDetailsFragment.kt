/*
 * Shows one message: header fields, an optional feature image with a parallax effect, a sorted
 * attachments list, and the message body in a WebView, plus comment and favourite controls. Data
 * comes from MessageDetailsViewModel, keyed by the menu and item ids in the arguments. It reaches
 * the views through the LiveData observers in bindViewModel and then setContent, which fills the
 * header and loads the body URL. The WebView client checks links and resource requests against the
 * current item's attachments, so stored files are served locally and images open in a zoom viewer.
 * The loading overlay stays until the message page finishes loading, and the pending route, zoomed
 * attachment, first-load flag and menu are saved and restored across recreation.
 */
package com.fendevo.android.core.ui.fragment.item.message

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.app.ErrorCodes
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.AnalyticsController
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.app.LibraryGlobals
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.welvodex.incrowd.android.framework.imageloader.IncrowdScheme
import com.welvodex.incrowd.android.framework.utils.DateTimeUtils
import com.welvodex.incrowd.android.framework.utils.LoadingUiHelper
import com.fendevo.android.core.R
import com.fendevo.android.core.app.attachment.AttachmentController
import com.fendevo.android.core.databinding.FragmentItemDetailFeatureBinding
import com.fendevo.android.core.domain.utility.ChangedFavourite
import com.fendevo.android.core.model.Attachment
import com.fendevo.android.core.model.BinaryFile
import com.fendevo.android.core.model.Route
import com.fendevo.android.core.ui.fragment.item.AttachmentsAdapter
import com.fendevo.android.core.utils.AnimationHelper
import com.fendevo.android.core.utils.viewBinding
import com.fendevo.android.core.utils.getItemId
import com.fendevo.android.core.utils.getMenuId
import com.fendevo.android.core.utils.getMenuRow
import com.fendevo.android.core.utils.getMenuSerializable
import com.nostra13.universalimageloader.core.ImageLoader
import com.stfalcon.imageviewer.StfalconImageViewer
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.Collections
import java.util.Locale
import kotlin.math.min
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MessageDetailsFragment : ContentFragment() {

    companion object {
        private const val TAG = "MessageDetailsFragment"

        /**
         * Bundle keys read in onCreate and written in onSaveInstanceState; both sides must use the
         * same constant.
         */
        private const val SAVED_ATTACH = "SAVED_ATTACHMENT"
        private const val SAVED_FIRST_LOAD = "SAVED_FIRST_LOAD"
    }

    private val binding by viewBinding(FragmentItemDetailFeatureBinding::bind)
    /**
     * The parameters are read from arguments on first access, which happens in onCreate, so the
     * menu and item ids must already be in the arguments by then.
     */
    private val viewModel by viewModel<MessageDetailsViewModel> { parametersOf(getMenuId(arguments), getItemId(arguments)) }

    /**
     * Holds the scheduled overlay hide; null means no hide is waiting.
     */
    private var delayer: Handler? = null

    /**
     * Consumed once by openPendingRoute when ready content first arrives, and forwarded to the
     * social screen by openSocial.
     */
    var pendingRoute: Route? = null

    private val hasPending: Boolean
        get() = pendingRoute != null

    private var loadingUiHelper: LoadingUiHelper? = null
    /**
     * Persisted in the saved state, so the analytics call and flag update in setContent run once
     * per message, not once per recreation.
     */
    private var isFirstLoad = true
    /**
     * Non-null only while the zoom viewer is open, so the viewer can be reopened after recreation.
     */
    private var attachedImage: Attachment? = null
    /**
     * Setting the current value again does nothing. False brings the overlay back and cancels a
     * waiting hide. True schedules one hide of the overlay.
     */
    private var showView = false
        set(value) {
            if (field == value) return
            if (!value) {
                // Cancelling here keeps a late hide from removing the overlay that was just shown
                // over a reload or an error message.
                loadingUiHelper?.show(true, true)
                delayer?.removeCallbacksAndMessages(null)
                delayer = null
            }
            // Hide the loading overlay shortly after the content becomes visible
            if (value && delayer == null) {
                // Only one hide is scheduled at a time, because delayer stays non-null until the
                // content is hidden again or setupView resets it. The 500 ms delay gives the
                // content time to draw before the overlay is removed.
                delayer = Handler().apply {
                    postDelayed({
                        // Any exception from the overlay helper inside the delayed callback is
                        // swallowed, so a late run cannot throw out of the handler.
                        try {
                            loadingUiHelper?.show(false, true)
                        } catch (e: Exception) {
                        }
                    }, 500L)
                }
            }
            // The field is written last so that the checks above compare against the old value.
            field = value
        }
    /**
     * Created once per fragment instance and kept across view recreation; every click is routed to
     * onAttachmentClicked.
     */
    private val adapter by lazy {
        AttachmentsAdapter(object : AttachmentsAdapter.OnAttachmentClick {
            override fun onClick(attachment: Attachment) {
                onAttachmentClicked(attachment)
            }

        })
    }

    /**
     * Only logs page console output and keeps the default handling.
     */
    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            DLog.i(TAG, javaClass.simpleName + ".onConsoleMessage()" + consoleMessage.message())
            return super.onConsoleMessage(consoleMessage)
        }
    }
    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        // Both overloads, the request-based one and the URL-string one, go through openAttachment
        // so links behave the same on old and new API levels.
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            return openAttachment(url)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return openAttachment(url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Only the message page reveals the content. Other pages loaded in the WebView leave
            // the overlay as it is.
            if (url.contains("singleMessage.html")) {
                showView = true
            }
        }

        // Returning true stops the WebView from loading the URL itself. A known attachment is
        // handled in the app. Any other URL is offered to an external ACTION_VIEW activity, and if
        // that throws the method returns false so the WebView loads it instead.
        private fun openAttachment(url: String): Boolean {
            DLog.i(TAG, javaClass.simpleName + "openAttachment()" + url)
            val attachment = findAttachment(url)
            if (attachment != null) {
                onAttachmentClicked(attachment)
                return true
            }
            var openResult = true
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
            } catch (ex: Exception) {
                DLog.w(TAG, javaClass.simpleName + ".shouldOverrideUrlLoading()", ex)
                openResult = false
            }
            return openResult
        }

        // The WebView calls this off the main thread. It answers with the local file when the URL
        // resolves to an attachment the controller reports as available; otherwise the default
        // loading is used.
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            val url = request.url.toString()
            val attachment = findAttachment(url)
            val controller = AttachmentController.getInstance()
            if (attachment != null && controller.isAttachmentAvailable(attachment)) {
                val file = controller.get(attachment)
                try {
                    return WebResourceResponse("image/*", null, FileInputStream(file))
                } catch (e: FileNotFoundException) {
                    DLog.w(TAG, "ItemDetailFragment.shouldInterceptRequest() failed to load thumbnail", e)
                }
            }
            return super.shouldInterceptRequest(view, request)
        }

        // The three error callbacks only log and then keep the default behaviour.
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            DLog.w(TAG, "onReceivedError(deprecated) code:$errorCode description:$description failingUrl:$failingUrl")
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            DLog.w(TAG, "onReceivedError() request:" + request.url + " error:" + error.errorCode + "-" + error.description)
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            DLog.w(TAG, "onReceivedHttpError() request:" + request.url + " error:" + errorResponse.statusCode + "-" + errorResponse.reasonPhrase)
            super.onReceivedHttpError(view, request, errorResponse)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so a route that was already consumed and saved as null
        // is not replayed from the arguments.
        val pendingRoute = if (savedInstanceState != null) savedInstanceState.getSerializable("incrowd.intent.extra.ROUTE")
                else arguments?.getSerializable("incrowd.intent.extra.ROUTE")
        this.pendingRoute = Route.cast(pendingRoute)
        val menu = savedInstanceState.getMenuSerializable() ?: arguments.getMenuSerializable()
        viewModel.setPassedData(menu.getMenuRow())
        // With saved state the stored flag is used, defaulting to false; without saved state this
        // is a first load.
        isFirstLoad = savedInstanceState?.getBoolean(SAVED_FIRST_LOAD, false) ?: true
        // If the zoom viewer was open when the fragment was saved, it is reopened here.
        attachedImage = savedInstanceState?.getSerializable(SAVED_ATTACH) as? Attachment?
        attachedImage?.let { showZoomImage(it) }
    }

    /**
     * Stores the menu, the route, the open zoom attachment and the first-load flag that onCreate
     * restores.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("incrowd.defines.EXTRA_MENU", viewModel.menu)
        outState.putSerializable("incrowd.intent.extra.ROUTE", pendingRoute)
        outState.putSerializable(SAVED_ATTACH, attachedImage)
        outState.putBoolean(SAVED_FIRST_LOAD, isFirstLoad)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_item_detail_feature, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView runs first so the loading helper and the list adapter exist before the
        // observers, which may deliver straight away.
        setupView()
        bindViewModel()
    }

    override fun onStart() {
        super.onStart()
        // The social count is refreshed on every start, for example after returning from the
        // comments screen.
        viewModel.updateSocialCount()
    }

    override fun isToolbarHideEnabled(): Boolean {
        return true
    }

    /**
     * Prepares a freshly created view: a hide scheduled for an earlier view is dropped and a new
     * loading helper is built on this view.
     */
    private fun setupView() {

        // Wrap-content heights let the WebView grow to its page and scroll inside the nested
        // scroll container.
        binding.webview.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.nestedScrollContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        showView = false
        delayer = null
        loadingUiHelper = LoadingUiHelper(view)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.attachmentsList.layoutManager = layoutManager
        binding.attachmentsList.adapter = adapter

        initWebView()
    }

    /**
     * Enables JavaScript, file access and DOM storage for the message page; contents debugging is
     * turned on only when checkBuild does not report a PROD build.
     */
    private fun initWebView() {
        val library = LibraryApp.getGlobals()
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.allowFileAccess = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.webViewClient = mWebViewClient
        binding.webview.webChromeClient = mWebChromeClient
        if (!library.checkBuild(LibraryGlobals.Stage.PROD, false)) WebView.setWebContentsDebuggingEnabled(true)
    }

    override fun getTitle(): String {
        return ""
    }

    private fun bindViewModel() {
        // Only a true value acts, showing progress and hiding the content; the overlay goes away
        // only through a finished message page.
        viewModel.isLoading.observe(viewLifecycleOwner) {
            if (it == true) {
                loadingUiHelper?.showProgress(true)
                showView = false
            }
        }
        // Content is ignored until it is ready and the item is loaded. A pending route is opened
        // before the content is drawn.
        viewModel.content.observe(viewLifecycleOwner) {
            if (!it.isReadyToDisplay) return@observe
            val item = viewModel.item ?: return@observe
            if (hasPending) openPendingRoute()
            setContent(it.htmlContent, item)
        }
        viewModel.socialCount.observe(viewLifecycleOwner) {
            setSocialReaction(it)
        }
        viewModel.incrowdError.observe(viewLifecycleOwner) {
            DLog.e(TAG, "${javaClass.simpleName}.onError()", it)
            loadingUiHelper?.showProgress(false)
            // The two not-found codes show the empty-item text, and any other code shows the
            // generic load failure; the error is then passed on to the host activity.
            if (ErrorCodes.APP_ITEM_NOT_AVAILABLE == it.code || ErrorCodes.API_OBJECT_NOT_FOUND == it.code) loadingUiHelper?.setLoadingText(R.string.empty_single_item)
            else loadingUiHelper?.setLoadingText(R.string.load_failed_item_detail_html)
            showView = false
            hostActivity.onError(it)
        }
    }

    private fun setContent(htmlContent: String?, item: MessageRow) {
        // On first load the screen is tracked as type:id:title in Locale.US, for example type
        // news, id 42, title Hi gives news:42:Hi. Flags are updated only when the item is unopened
        // or unread, passing its current favourite state along.
        if (isFirstLoad && viewModel.menu != null) {
            AnalyticsController.getInstance().trackScreen(String.format(Locale.US, "%s:%d:%s", viewModel.menu?.type, item.id.value, item.title))
            isFirstLoad = false
            if (!item.flagOpened || !item.flagRead) viewModel.updateFlags(flagFavourite = item.flagFavourite)
        }
        binding.detailsTitle.text = item.title
        binding.detailsTitle.setTypeface(null, Typeface.BOLD)
        binding.detailsAuthor.text = item.author
        binding.detailsAuthor.setTypeface(null, Typeface.BOLD)
        binding.detailsAuthor.visibility = if (item.author.isNotEmpty()) View.VISIBLE else View.GONE
        binding.detailsDate.text = with(DateTimeUtils) { item.published.formattedFuzzyDate(requireActivity()) }
        binding.bookmark.isSelected = item.flagFavourite
        // The listener reads the bookmark's selected state when clicked, not the item's flag
        // captured here.
        binding.bookmark.setOnClickListener { changeFavourite(item) }
        setupComments(item)
        setupFeature(item)
        setSocialReaction(item.feedbackCount)
        // A mutable copy is passed because setupAttachments sorts the list in place.
        setupAttachments(item.attachments.toMutableList())

        setWebContent(htmlContent)
    }

    private fun setWebContent(htmlContent: String?) {
        // htmlContent is a URL. If it is already loaded, the page is reloaded to refresh it;
        // otherwise the new URL is loaded.
        if (binding.webview.url == htmlContent) {
            binding.webview.reload()
        } else {
            binding.webview.loadUrl(htmlContent)
        }
    }

    private fun setupComments(item: MessageRow) {
        // Both comment buttons show when either reading or writing feedback is allowed.
        if (item.feedbackWriteEnabled || item.feedbackReadEnabled) {
            binding.commentBottom.setOnClickListener { openSocial() }
            binding.commentTop.setOnClickListener { openSocial() }
            binding.commentBottom.visibility = View.VISIBLE
            binding.commentTop.visibility = View.VISIBLE

        } else {
            binding.commentBottom.visibility = View.GONE
            binding.commentTop.visibility = View.GONE
        }
    }

    /**
     * Without a feature hash both the image and the top comment button are hidden. Otherwise the
     * image height is the smaller of 80% of the screen height minus 81 dp and 75% of the width. On
     * a 1080x2000 screen at density 2 that is min(1470, 810) = 810, which is also the parallax
     * limit.
     */
    private fun setupFeature(item: MessageRow) {
        if (item.featureHash.isEmpty()) {
            hideFeature()
            return
        }
        binding.featureImg.visibility = View.VISIBLE
        binding.commentTop.visibility = if (item.feedbackReadEnabled || item.feedbackWriteEnabled) View.VISIBLE else View.GONE

        val displayMetrics = resources.displayMetrics
        val widthPixels = displayMetrics.widthPixels
        val heightPixels = displayMetrics.heightPixels
        val imgMaxHeight = ((heightPixels - (69 + 12) * displayMetrics.density) * 0.8).toInt()
        val scrollLimit = (widthPixels * 0.75).toInt()
        binding.featureImg.layoutParams.height = min(imgMaxHeight, scrollLimit)
        ImageLoader.getInstance().displayImage(item.featureHash, binding.featureImg)

        // Kept by the listener below to tell the scroll direction from one event to the next.
        var lastScroll = 0
        binding.nestedScroll.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY < scrollLimit) {
                binding.featureImg.translationY = scrollY / 2F
                if (scrollY < lastScroll && context != null)
                    AnimationHelper.showFade(requireContext(), binding.commentTop, true)
            } else if (scrollY > scrollLimit && scrollY > lastScroll && context != null)
                AnimationHelper.showFade(requireContext(), binding.commentTop, false)
            lastScroll = scrollY
        }
    }

    private fun hideFeature() {
        binding.featureImg.visibility = View.GONE
        binding.commentTop.visibility = View.GONE
    }

    private fun setupAttachments(attachments: MutableList<Attachment>) {
        // Sorted by file name. The divider shows only when the adapter has at least one item.
        Collections.sort(attachments, Attachment.FILENAME_COMPARATOR)
        adapter.submitList(attachments)
        binding.divider.visibility = if (adapter.itemCount != 0) View.VISIBLE else View.GONE
    }

    private fun openPendingRoute() {
        // Asks the route for the part after this item, using -1 when no item is loaded. If that
        // part is social, the comments screen opens. The route is cleared afterwards either way,
        // so it runs at most once.
        val part = pendingRoute?.getNextPart("item", viewModel.item?.id?.value
                ?: -1)
        if (part != null && part.isType("social")) openSocial()
        pendingRoute = null
    }

    private fun setSocialReaction(reactions: Int) {
        // For 3 reactions the top counter shows 3 and the bottom label uses the plural text; for
        // zero or fewer the counter is hidden and the plain label is used.
        val socialCount = if (reactions > 0) reactions.toString() else ""
        val showSocialText = if (reactions > 0) resources.getQuantityString(R.plurals.show_social, reactions, reactions) else getString(R.string.show_social)
        binding.commentTopValue.text = socialCount
        binding.commentTopValue.visibility = if (socialCount.isEmpty()) View.GONE else View.VISIBLE
        binding.commentBottomValue.text = showSocialText.capitalize(Locale.getDefault())
    }

    private fun changeFavourite(item: MessageRow) {
        // The new value is the opposite of what the bookmark currently shows. It is stored through
        // the view model and published under request/fav/changed with the item and menu ids.
        val flagFavourite = !binding.bookmark.isSelected
        binding.bookmark.isSelected = flagFavourite
        viewModel.updateFlags(flagFavourite = flagFavourite)
        setFragmentResult("request/fav/changed", bundleOf("request/fav/changed_value" to ChangedFavourite(item.id.value, item.menuId.value, flagFavourite)))
    }

    private fun openSocial() {
        // Opens the comments screen for the current item; the id is null if no item is loaded, and
        // the pending route is forwarded.
        val intent = Intent()
        intent.putExtra("incrowd.defines.TYPE", "social")
        intent.putExtra("incrowd.defines.LAYOUT", "default")
        intent.putExtra("incrowd.defines.EXTRA_ITEM_ID", viewModel.item?.id?.value)
        intent.putExtra("incrowd.intent.extra.ROUTE", pendingRoute)
        startFragment(intent)
    }

    private fun findAttachment(hashOrUri: String): Attachment? {
        // Thumbnail and attachment scheme prefixes are cropped to get the hash; any other string
        // is compared whole. Returns null when there is no item or no hash matches.
        var hash = hashOrUri
        hash = when {
            IncrowdScheme.THUMBNAIL.belongsTo(hash) -> IncrowdScheme.THUMBNAIL.crop(hash)
            IncrowdScheme.ATTACHMENT.belongsTo(hash) -> IncrowdScheme.ATTACHMENT.crop(hash)
            else -> hash
        }
        return viewModel.item?.attachments?.firstOrNull { it.hash == hash }
    }

    fun onAttachmentClicked(att: Attachment) {
        // Only images that are available offline open in the zoom viewer and are remembered for
        // restore; everything else goes to the attachment controller.
        if (att.isOfflineAvailable && att.mimeType == BinaryFile.MimeType.IMAGE) {
            attachedImage = att
            showZoomImage(att)
        } else AttachmentController.getInstance().openAttachment(requireActivity(), att)
    }

    private fun showZoomImage(att: Attachment) {
        // Shows a single image loaded through ImageLoader; dismissing it clears attachedImage so
        // it is not reopened after recreation.
        StfalconImageViewer.Builder<String?>(requireContext(), listOf(att.uri)) { view: ImageView, url: String? ->
            ImageLoader.getInstance().displayImage(url, view)
        }
                .withDismissListener { attachedImage = null }
                .show()
    }

}
