package com.welvodex.android.cdac.http;

import com.welvodex.android.cdac.utils.DLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * An HTTP request over {@link HttpURLConnection}. Headers and timeouts are set on the connection
 * before it is sent; the request is sent once, when its response is first asked for.
 */
public class HttpRequest
{
    public enum HttpMethod { GET, POST, PUT, DELETE, HEAD }

    private static final String TAG = "HttpRequest";

    private final URL mUrl;
    private final HttpMethod mMethod;
    private HttpURLConnection mConnection;
    /**
     * -1 means no status yet. It stays -1 after a failed send, so the next responseCode() call
     * tries again.
     */
    private int mResponseCode = -1;

    public HttpRequest(String url, HttpMethod method)
    {
        try
        {
            // A malformed URL is an IOException here and is rethrown unchecked, so a request
            // always holds a parsed URL.
            mUrl = new URL(url);
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException("Invalid url:" + url, e);
        }
        mMethod = method;
    }

    public URL getUrl()
    {
        return mUrl;
    }

    public HttpMethod requestMethod()
    {
        return mMethod;
    }

    /**
     * @return the connection of this request, opened but not yet sent until a response is read
     */
    public HttpURLConnection getConnection() throws IOException
    {
        // The connection is opened once and shared by every setter. Headers and timeouts must be
        // set before the response is read, because HttpURLConnection refuses request changes once
        // connected.
        if (null == mConnection)
        {
            mConnection = (HttpURLConnection) mUrl.openConnection();
            mConnection.setRequestMethod(mMethod.name());
        }
        return mConnection;
    }

    /**
     * Makes the fluent setters free of checked exceptions.
     */
    private HttpURLConnection connection()
    {
        try
        {
            return getConnection();
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Unable to open " + mUrl, e);
        }
    }

    public HttpRequest requestHeader(String name, String value)
    {
        connection().setRequestProperty(name, value);
        return this;
    }

    public HttpRequest requestHeaderIfNoneMatch(String etag)
    {
        return requestHeader("If-None-Match", etag);
    }

    public HttpRequest requestHeaderModifiedSince(Date date)
    {
        // The date must not be null; it is sent as milliseconds since the epoch.
        connection().setIfModifiedSince(date.getTime());
        return this;
    }

    public HttpRequest setConnectTimeout(int timeoutMillis)
    {
        connection().setConnectTimeout(timeoutMillis);
        return this;
    }

    public HttpRequest setReadTimeout(int timeoutMillis)
    {
        connection().setReadTimeout(timeoutMillis);
        return this;
    }

    /**
     * Sends the request the first time it is called.
     *
     * @return the HTTP status code, or -1 when the server could not be reached
     */
    public int responseCode()
    {
        if (-1 == mResponseCode)
        {
            try
            {
                mResponseCode = connection().getResponseCode();
            }
            catch (IOException e)
            {
                DLog.w(TAG, getClass().getSimpleName() + ".responseCode() " + mUrl, e);
            }
        }
        return mResponseCode;
    }

    /**
     * @return the response body, the error body for a failed status, or null without a response
     */
    public InputStream responseStream()
    {
        int code = responseCode();
        try
        {
            // A code of -1 takes the input stream path, whose IOException gives null.
            // getErrorStream may be null when the error has no body.
            return (code >= 400) ? connection().getErrorStream() : connection().getInputStream();
        }
        catch (IOException e)
        {
            DLog.w(TAG, getClass().getSimpleName() + ".responseStream() " + mUrl, e);
            return null;
        }
    }
}
