/*
 * Image downloader for the Universal Image Loader that turns custom image URIs into API requests.
 * The library calls getStreamFromOtherSource for URIs it does not handle itself. That method
 * matches the URI against IncrowdScheme values and builds a path to append to the API base URL.
 * Feature images also get a size query, computed once from the screen in the constructor.
 * createConnection is used by each network fetch through getStreamFromNetwork; it adds a client
 * header plus either a session token or a basic authorization header.
 */
package com.welvodex.incrowd.android.framework.imageloader;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.welvodex.android.cdac.http.HttpRequest;
import com.welvodex.android.cdac.utils.DLog;
import com.welvodex.incrowd.android.framework.app.LibraryApp;
import com.welvodex.incrowd.android.framework.utils.HttpTrustRequest;
import com.fendevo.android.core.domain.session.SessionEntity;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class AttachmentDownloader extends BaseImageDownloader {


    private String sizeFeature = "";

    public AttachmentDownloader(Context context) {
        super(context);

        // Determine the requested size of feature images.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int maxPixels = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // Example: a 1080x1920 screen at density 3.0 gives maxPixels 1920 and minPixels (1080 -
        // 243) * 0.8 = 669.6. The int cast cuts this to 669, so feature requests end in
        // ?size=1920x669.
        int minPixels = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // Take 80% of the smaller dimension minus 81dp.
        minPixels = (int) ((minPixels - 81.0f * displayMetrics.density) * 0.8);
        // Size query appended to feature image requests.
        sizeFeature = String.format("?size=%sx%s", maxPixels, minPixels);
    }

    @Override
    protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {

        String cropped = null;
        // Branches are tried in order, and the first scheme whose belongsTo accepts the URI
        // decides the path. Thumbnail, feature and attachment URIs map to an attachment binary
        // path.
        if (IncrowdScheme.THUMBNAIL.belongsTo(imageUri)) {
            cropped = String.format("attachment/%s/binary", IncrowdScheme.THUMBNAIL.crop(imageUri));
        } else if (IncrowdScheme.FEATURE.belongsTo(imageUri)) {
            cropped = String.format("attachment/%s/binary%s", IncrowdScheme.FEATURE.crop(imageUri), sizeFeature);
        } else if (IncrowdScheme.ATTACHMENT.belongsTo(imageUri)) {
            cropped = String.format("attachment/%s/binary", IncrowdScheme.ATTACHMENT.crop(imageUri));
        } else if (IncrowdScheme.ATTACHMENT_THUMBNAIL_IMG.belongsTo(imageUri)) {
            // Both attachment thumbnail kinds ask for 40x40. The second kind also requests the
            // thumbnail variant.
            cropped = String.format("attachment/%s/binary?size=40x40", IncrowdScheme.ATTACHMENT_THUMBNAIL_IMG.crop(imageUri));
        } else if (IncrowdScheme.ATTACHMENT_THUMBNAIL.belongsTo(imageUri)) {
            cropped = String.format("attachment/%s/binary?variant[]=thumbnail&size=40x40", IncrowdScheme.ATTACHMENT_THUMBNAIL.crop(imageUri));
        } else if (IncrowdScheme.MENU_GRAPHIC.belongsTo(imageUri)) {
            // Menu graphics and whitelabel files use the cropped URI itself as the path, with no
            // attachment prefix or size query.
            cropped = IncrowdScheme.MENU_GRAPHIC.crop(imageUri);
        } else if (IncrowdScheme.WHITELABEL_FILE.belongsTo(imageUri)) {
            cropped = IncrowdScheme.WHITELABEL_FILE.crop(imageUri);
        }

        // A URI that matches no scheme, or one that crops to an empty string, falls back to the
        // library's default handling, which can throw for unsupported schemes.
        if (!TextUtils.isEmpty(cropped)) {
            // The path is concatenated directly onto API_URL, with no separator added in between.
            return getStreamFromNetwork(LibraryApp.getGlobals().API_URL + cropped, extra);
        }

        return super.getStreamFromOtherSource(imageUri, extra);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        DLog.d(ImageLoaderFactory.TAG, getClass().getSimpleName() + ".createConnection() " + url);

        HttpTrustRequest request = new HttpTrustRequest(url, HttpRequest.HttpMethod.GET);
        request.ensureTrustManager();
        // connectTimeout and readTimeout are the fields inherited from BaseImageDownloader, so the
        // library's timeouts still apply.
        request.setConnectTimeout(connectTimeout)
                .setReadTimeout(readTimeout)
                .requestHeader("X-ICP-Client", LibraryApp.getGlobals().buildHeaderXICPClient());


        SessionEntity session = LibraryApp.getCurrent().getCurrentSession();
        // A signed-in user's requests carry the session token. Without a session, a basic
        // authorization value is built from the last whitelabel string instead.
        if (session != null) {
            request.requestHeader("Session-Token", session.getSessionToken());
        } else {
            request.requestHeader("Authorization", LibraryApp.getGlobals().buildBasicAuthHeaderValue(LibraryApp.getCurrent().getLastWhitelabelString()));
        }

        return request.getConnection();
    }
}
