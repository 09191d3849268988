package com.welvodex.incrowd.android.framework.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welvodex.incrowd.android.framework.fragment.ContentFragment;
import com.welvodex.incrowd.android.framework.utils.LoadingUiHelper;
import com.fendevo.android.core.R;

public class HtmlPresenterFragment extends ContentFragment {

    private LoadingUiHelper mLoadingHelper = null;


    private String htmlFileName;
    private String fragmentTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            htmlFileName = args.getString("incrowd.defines.html_file_name");
            fragmentTitle = args.getString("incrowd.defines.html_presenter_title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_item_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final WebView wv = view.findViewById(R.id.webview);
        // The inflated layout must contain R.id.webview. Without it the screen fails here with a
        // clear message instead of failing later on a null view.
        if (wv == null) {
            throw new RuntimeException("Your content must have a WebView with id:'R.id.webview'");
        }

        mLoadingHelper = new LoadingUiHelper(view);
        mLoadingHelper.show(false, false);

        setUpWebView(wv);
        // With no file name argument, the WebView is configured but stays empty.
        if (htmlFileName != null) {
            wv.loadUrl("file:///android_asset/" + htmlFileName);
        }
    }

    @Override
    public String getTitle() {
        return fragmentTitle;
    }

    /**
     * Static and usable on any WebView. It changes the given view's settings in place and returns
     * that same instance, so the call can be chained.
     */
    public static WebView setUpWebView(WebView wv) {
        WebChromeClient wcc = new WebChromeClient();
        WebSettings ws = wv.getSettings();

        // A wide viewport together with overview mode zooms the page out to fit the screen width.
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        ws.setBuiltInZoomControls(false);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setDomStorageEnabled(true);
        wv.setHorizontalScrollBarEnabled(false);

        // A plain WebChromeClient lets the WebView handle browser-level events such as JavaScript
        // dialogs and window requests.
        wv.setWebChromeClient(wcc);
        return wv;
    }

    @Override
    public boolean isToolbarHideEnabled() {
        return true;
    }
}
