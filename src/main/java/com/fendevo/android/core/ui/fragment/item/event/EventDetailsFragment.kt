/*
 * Shows one event item in detail. A view model keyed by the menu id and item id from the arguments
 * supplies the item and a content URL; the fragment fills the title, author, date and bookmark
 * views, an attachments list, and a WebView that loads that URL. onCreate restores the deep-link
 * route, menu row, first-load flag and any open zoomed image before onViewCreated builds the views
 * and observes the view model. A loading overlay covers the screen until the WebView finishes its
 * message page; then setShowView reveals it after a delay. WebView link taps and resource requests
 * are matched to item attachments by hash, so local files are served or opened in-app, and
 * bookmark toggles are reported to other fragments as a fragment result.
 */
package com.fendevo.android.core.ui.fragment.item.event

import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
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
import com.fendevo.android.core.utils.getItemId
import com.fendevo.android.core.utils.getMenuId
import com.fendevo.android.core.utils.getMenuRow
import com.fendevo.android.core.utils.getMenuSerializable
import com.fendevo.android.core.utils.tintIcon
import com.fendevo.android.core.utils.viewBinding
import com.nostra13.universalimageloader.core.ImageLoader
import com.stfalcon.imageviewer.StfalconImageViewer
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.Serializable
import java.util.Collections
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EventDetailsFragment : ContentFragment() {

    /**
     * Built lazily with the menu and item ids read from the arguments; the first access is in
     * onCreate, through setPassedData.
     */
    private val viewModel: EventDetailsViewModel by viewModel { parametersOf(getMenuId(arguments), getItemId(arguments)) }


    private val binding by viewBinding { FragmentItemDetailFeatureBinding.bind(it) }

    /**
     * Stays true until content is first displayed and is saved in state, so recreation does not
     * track the screen or update the read flags again.
     */
    private var isFirstLoad = true

    /**
     * Saved in onSaveInstanceState and reopened in onCreate; the viewer's dismiss listener sets it
     * back to null.
     */
    private var attachedImage: Attachment? = null   // Проверка отобразился ли zoom image
    private var loadingUiHelper: LoadingUiHelper? = null
    /**
     * Last value applied by setShowView, which returns early when asked for the same value again.
     */
    private var showView = false
    /**
     * Holds the pending delayed reveal; null means no reveal is scheduled.
     */
    private var delayer: Handler? = null



    /**
     * Clicks in the list take the same path as attachment links tapped inside the WebView.
     */
    private val adapter: AttachmentsAdapter by lazy {
        AttachmentsAdapter(object : AttachmentsAdapter.OnAttachmentClick {
            override fun onClick(attachment: Attachment) = onAttachmentClicked(attachment)
        })
    }

    /**
     * Deep-link route still to be followed; openPendingRoute consumes it once content is ready and
     * sets it to null.
     */
    private var pendingRoute: Route? = null

    private val hasPending get() = pendingRoute != null

    /**
     * Hiding shows the loading overlay at once and drops a pending reveal; showing hides it after a
     * 500 ms delay, one reveal at a time. setupView resets delayer to null so each new view gets
     * its own delayed reveal. Repeated calls with the same value do nothing.
     */
    private fun setShowView(value: Boolean) {
        if (showView == value) return
        if (!value) {
            loadingUiHelper?.show(true, true)
            delayer?.removeCallbacksAndMessages(null)
            delayer = null
        }
        if (value && delayer == null) {
            delayer = Handler()
            // Any exception from the overlay call inside the delayed reveal is caught and dropped.
            delayer!!.postDelayed({ try {
                loadingUiHelper?.show(false, true)
            } catch (e: Exception) {} }, 500)
        }
        showView = value
    }

    override fun getTitle(): String {
        return ""
    }

    override fun isToolbarHideEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setHasOptionsMenu(true)

        // Saved state wins over arguments, so a route already consumed (saved as null) is not
        // followed again after recreation.
        val source: Serializable? = if (savedInstanceState != null) savedInstanceState.getSerializable("incrowd.intent.extra.ROUTE")
            else arguments?.getSerializable("incrowd.intent.extra.ROUTE")
        pendingRoute = Route.cast(source)


        // Same precedence as the route: the saved menu row is preferred over the one in the
        // arguments.
        val menuSource: Serializable? = savedInstanceState?.getMenuSerializable()
            ?: arguments?.getMenuSerializable()
        val passedData = getMenuRow(menuSource)
        viewModel.setPassedData(passedData)

        // Without saved state this is a first load; with saved state a missing key reads as false.
        isFirstLoad = savedInstanceState?.getBoolean(SAVED_FIRST_LOAD, false) ?: true
        attachedImage = savedInstanceState?.getSerializable(SAVED_ATTACH) as? Attachment
        // Reopens the zoom viewer that was showing before the fragment was recreated.
        attachedImage?.let {
            showZoomImage(it)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_event_detail, menu)
        menu.tintIcon(R.id.action_event_save, R.style.AppBar)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Until the item has loaded, the save action is passed straight to the superclass.
        val event = this.viewModel.item ?: return super.onOptionsItemSelected(item)
        if (R.id.action_event_save == item.itemId) {
            // Calendar insert intent prefilled with the event title and its start time in epoch
            // milliseconds.
            val intent = Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, event.title)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.date.time)
            // Started only if some activity can handle the insert; otherwise the tap has no
            // effect.
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putSerializable("incrowd.defines.EXTRA_MENU", viewModel.menu)
        outState.putSerializable("incrowd.intent.extra.ROUTE", pendingRoute)
        outState.putSerializable(SAVED_ATTACH, attachedImage)
        outState.putBoolean(SAVED_FIRST_LOAD, isFirstLoad)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_item_detail_feature, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        bindViewModel()
    }

    override fun onStart() {
        super.onStart()
        viewModel.updateSocialCount()
    }

    private fun setupView() {
        // Wrap-content heights let the WebView grow to its page height inside the nested scroll
        // container.
        binding.webview.layoutParams.height =
            FrameLayout.LayoutParams.WRAP_CONTENT
        binding.nestedScrollContainer.layoutParams.height =
            FrameLayout.LayoutParams.WRAP_CONTENT
        // Resets showView to false so the next true schedules a reveal for this view; it runs
        // before loadingUiHelper is replaced, so any overlay call here reaches the previous view's
        // helper, or none on the first view.
        setShowView(false)
        delayer = null
        loadingUiHelper = LoadingUiHelper(this.view)

        binding.attachmentsList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.attachmentsList.adapter = adapter
        initWebView()

    }

    private fun bindViewModel() {
        // Only loading == true is acted on; the overlay is hidden by the page-finished reveal, not
        // by loading becoming false.
        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            if (loading == true) {
                loadingUiHelper?.showProgress(true)
                setShowView(false)
            }
        }

        viewModel.content.observe(viewLifecycleOwner) { content ->
            if (!content.isReadyToDisplay) return@observe
            val item = viewModel.item ?: return@observe
            // A pending deep link to the social screen is followed before the content is shown.
            if (hasPending) openPendingRoute()
            setContent(content.htmlContent, item)
        }

        viewModel.socialCount.observe(viewLifecycleOwner) {
            setSocialReaction(it)
        }

        viewModel.incrowdError.observe(viewLifecycleOwner) { e ->
            DLog.e(TAG, javaClass.simpleName + ".onError()", e)
            loadingUiHelper?.showProgress(false)
            // error codes for an unreadable or missing item
            if (ErrorCodes.APP_ITEM_NOT_AVAILABLE == e.code ||
                ErrorCodes.API_OBJECT_NOT_FOUND == e.code
            ) {
                loadingUiHelper?.setLoadingText(R.string.empty_single_item)
            } else {
                loadingUiHelper?.setLoadingText(R.string.load_failed_item_detail_html)
            }
            setShowView(false)
            // After updating the overlay, the error is also passed to the host activity.
            hostActivity.onError(e)
        }
    }

    private fun setContent(htmlContent: String, item: EventRow) {
        // Screen name is built as type:id:title; for example menu type "event", id 42 and title
        // "Gala" give "event:42:Gala". Locale.US keeps the id in ASCII digits.
        if (isFirstLoad && viewModel.menu != null) {
            AnalyticsController.getInstance().trackScreen(
                String.format(
                    Locale.US,
                    "%s:%d:%s",
                    viewModel.menu?.type, item.id.value, item.title
                )
            )
            isFirstLoad = false
            // Flags are updated only when the item is not yet both opened and read, passing the
            // current favourite value so it is not changed.
            if (!item.flagOpened || !item.flagRead) {
                viewModel.updateFlags(item.flagFavourite)
            }
        }
        binding.detailsTitle.text = item.title
        binding.detailsTitle.setTypeface(null, Typeface.BOLD)
        binding.detailsAuthor.text = item.author
        binding.detailsAuthor.setTypeface(null, Typeface.BOLD)
        binding.detailsAuthor.visibility =
            if (item.author.isNotEmpty()) View.VISIBLE else View.GONE

        binding.detailsDate.text =
            with(DateTimeUtils) { item.modified.formattedFuzzyDate(requireActivity()) }
        binding.bookmark.isSelected = item.flagFavourite
        // The listener captures this item so the result payload carries its ids.
        binding.bookmark.setOnClickListener { changeFavourite(item) }

        setupComments(item)
        setSocialReaction(item.feedbackCount)
        setupAttachments(item.attachments.toMutableList())
        setWebContent(htmlContent)

    }

    private fun setWebContent(htmlContent: String) {
        // Same URL as the one already loaded means a reload; any other value is loaded fresh, so
        // htmlContent is treated as a URL here.
        if (this.binding.webview.url != null && this.binding.webview.url == htmlContent) {
            binding.webview.reload()
        } else {
            binding.webview.loadUrl(htmlContent)
        }
    }

    private fun setupComments(item: EventRow) {
        // The bottom comment entry shows if comments can be read or written; the top entry gets a
        // listener but is always hidden.
        if (item.feedbackWriteEnabled || item.feedbackReadEnabled) {
            binding.commentBottom.setOnClickListener { openSocial() }
            binding.commentTop.setOnClickListener { openSocial() }
            binding.commentBottom.visibility = View.VISIBLE
        } else {
            binding.commentBottom.visibility = View.GONE
        }
        binding.commentTop.visibility = View.GONE
    }

    private fun setupAttachments(list: MutableList<Attachment>) {
        // Sorts the mutable copy made by the caller, leaving item.attachments untouched.
        Collections.sort(list, Attachment.FILENAME_COMPARATOR)
        adapter.submitList(list)

        // The divider is shown only when the adapter reports at least one attachment.
        binding.divider.visibility =
            if (adapter.itemCount == 0) View.GONE else View.VISIBLE
    }



    private fun openPendingRoute() {
        // Asks the route for the part after the item segment for this id, using -1 when no item is
        // loaded.
        val part = pendingRoute?.getNextPart("item", viewModel.item?.id?.value ?: -1)
        if (part != null && part.isType("social")) openSocial()
        // Cleared whether or not a social part was found, so a route is followed at most once.
        pendingRoute = null
    }

    private fun setSocialReaction(reactions: Int) {
        // For example, 3 reactions show "3" at the top and the plural text for 3 at the bottom; 0
        // hides the top count and uses the singular show_social string.
        val socialCount = if (reactions > 0) reactions.toString() else ""

        val reactionText = if (reactions > 0) {
            resources.getQuantityString(R.plurals.show_social, reactions, reactions)
        } else {
            getString(R.string.show_social)
        }
        val reactionFormatted = reactionText.capitalize(Locale.getDefault())

        binding.commentTopValue.text = socialCount
        binding.commentTopValue.visibility =
            if (socialCount.isEmpty()) View.GONE else View.VISIBLE

        binding.commentBottomValue.text = reactionFormatted
    }

    private fun changeFavourite(item: EventRow) {
        // The new state comes from the button rather than item.flagFavourite, so repeated taps
        // alternate correctly.
        val favourite = !binding.bookmark.isSelected
        binding.bookmark.isSelected = favourite
        viewModel.updateFlags(favourite)
        // Lets a listening fragment update this item's favourite state in its own list.
        setFragmentResult(
            "request/fav/changed",
            bundleOf("request/fav/changed_value" to ChangedFavourite(item.id.value, item.menuId.value, favourite))
        )
    }

    private fun openSocial() {
        val intent = Intent()
        intent.putExtra("incrowd.defines.TYPE", "social")
        intent.putExtra("incrowd.defines.LAYOUT", "default")
        intent.putExtra("incrowd.defines.EXTRA_ITEM_ID", viewModel.item?.id?.value)
        // When called from openPendingRoute the route is still set here, because it is cleared
        // only after this returns.
        intent.putExtra("incrowd.intent.extra.ROUTE", pendingRoute)
        startFragment(intent)
    }

    private fun initWebView() {
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.allowFileAccess = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.webViewClient = mWebViewClient
        binding.webview.webChromeClient = mWebChromeClient
        // Web contents debugging is turned on for every build stage except production.
        if (!LibraryApp.getGlobals().checkBuild(LibraryGlobals.Stage.PROD, false)) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    private fun findAttachment(hashOrUri: String): Attachment? {
        // Strips a thumbnail or attachment scheme prefix to get the hash; any other string is
        // compared whole.
        val hash = when {
            IncrowdScheme.THUMBNAIL.belongsTo(hashOrUri) ->
                IncrowdScheme.THUMBNAIL.crop(hashOrUri)
            IncrowdScheme.ATTACHMENT.belongsTo(hashOrUri) ->
                IncrowdScheme.ATTACHMENT.crop(hashOrUri)
            else -> hashOrUri
        }

        // Returns the first attachment whose hash matches, or null when the item is not loaded or
        // nothing matches.
        viewModel.item?.attachments?.let {
            for (att in it) {
                if (hash == att.hash) return att
            }
        }

        return null
    }

    private fun onAttachmentClicked(att: Attachment) {
        // Only images available offline open in the in-app zoom viewer; everything else goes to
        // AttachmentController.
        if (att.isOfflineAvailable && att.mimeType == BinaryFile.MimeType.IMAGE) {
            attachedImage = att
            showZoomImage(att)
        } else {
            AttachmentController.getInstance().openAttachment(requireActivity(), att)
        }
    }

    private fun showZoomImage(att: Attachment) {
        StfalconImageViewer.Builder(requireContext(),
            listOf(att.uri)
        ) { view, image -> ImageLoader.getInstance().displayImage(image, view) }
            .withDismissListener {
                // Clearing it here keeps a dismissed viewer from being reopened after recreation.
                attachedImage = null
            }
            .show()
    }

    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
            DLog.i(
                TAG,
                javaClass.simpleName + ".onConsoleMessage()" + cm.message()
            )
            return super.onConsoleMessage(cm)
        }
    }



    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Both overloads defer to openAttachment; returning true stops the WebView from
            // loading the URL itself.
            return openAttachment(request.url.toString())
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return openAttachment(url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Only a finished page whose URL contains "singleMessage.html" reveals the content;
            // other pages leave the overlay up.
            if (url.contains("singleMessage.html")) {
                this@EventDetailsFragment.setShowView(true)
            }
        }

        private fun openAttachment(url: String): Boolean {
            // Returns false only when no attachment matched and no activity could view the URL, so
            // the WebView then loads it itself.
            var isOpen = true
            DLog.i(TAG,javaClass.simpleName + "openAttachment()" + url)
            val att: Attachment? = findAttachment(url)
            if (att != null) {
                onAttachmentClicked(att)
            } else {
                try {
                    // Links that are not attachments are handed to an external ACTION_VIEW
                    // handler.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                } catch (e: Exception) {
                    DLog.w(TAG,javaClass.simpleName + ".shouldOverrideUrlLoading()",e)
                    isOpen = false
                }
            }
            return isOpen
        }

        override fun shouldInterceptRequest(
            view: WebView, request: WebResourceRequest
        ): WebResourceResponse? {
            val url = request.url.toString()
            val att: Attachment? = findAttachment(url)
            val ac = AttachmentController.getInstance()
            if (att != null && ac.isAttachmentAvailable(att)) {
                val f = ac.get(att)
                try {
                    return WebResourceResponse(
                        "image/*",
                        null,
                        FileInputStream(f)
                    )
                } catch (e: FileNotFoundException) {
                    DLog.w(
                        TAG,
                        "ItemDetailFragment.shouldInterceptRequest() failed to load thumbnail",
                        e
                    )
                }
            }
            // Requests that match no available attachment are left to the WebView's default
            // handling.
            return super.shouldInterceptRequest(view, request)
        }

        @Suppress("deprecation")
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            DLog.w(
                TAG,
                "onReceivedError(deprecated) code:" + errorCode + " description:" + description + " failingUrl:" + failingUrl
            )
            // Both error callbacks only log and then defer to the default behaviour; the overlay
            // is not changed.
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        @TargetApi(Build.VERSION_CODES.M)
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            DLog.w(
                TAG,
                "onReceivedError() request:" + request.url + " error:" + error.errorCode + "-" + error.description
            )
            super.onReceivedError(view, request, error)
        }

        @TargetApi(Build.VERSION_CODES.M)
        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            DLog.w(
                TAG,
                "onReceivedHttpError() request:" + request.url + " error:" + errorResponse.statusCode + "-" + errorResponse.reasonPhrase
            )
            super.onReceivedHttpError(view, request, errorResponse)
        }
    }

    /**
     * Keys for this fragment's own saved-state entries and its log tag.
     */
    companion object {
        private const val TAG = "EventDetailsFragment"
        private const  val SAVED_ATTACH = "SAVED_ATTACHMENT"
        private  const val SAVED_FIRST_LOAD = "SAVED_FIRST_LOAD"
    }
}
