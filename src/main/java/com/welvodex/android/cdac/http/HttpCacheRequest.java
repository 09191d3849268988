/*
 * Wraps an HTTP request with a disk cache so repeated GETs can be answered locally. Both
 * responseCode() and responseStream() go through serveFromCache(), which reuses a cached entry
 * while its max-age holds, counted from its received-millis header. Otherwise it sends ETag and
 * If-Modified-Since validators and treats a 304 as a refresh. Any other outcome sets mUpdateCache
 * and removes the entry, so later calls skip the cache. A fresh 200 GET body is written to the
 * cache and then read back from it.
 */
package com.welvodex.android.cdac.http;

import android.text.TextUtils;

import com.welvodex.android.cdac.utils.DLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpCacheRequest extends HttpRequest
{
    private final HttpResponseDiskCache 	mCache;
    /**
     * The entry found by the last cache lookup; each serveFromCache() run closes it before loading
     * it again.
     */
    private HttpCachedResponse 				mCachedResponse;
    /**
     * Once true, serveFromCache() returns false at once, so the network response is used; the
     * shown code never sets it back to false.
     */
    private boolean 						mUpdateCache = false;

    public HttpCacheRequest(String url, HttpResponseDiskCache responseCache)
    {
        super(url, HttpMethod.GET);
        this.mCache = responseCache;
    }

    public HttpCacheRequest(String url, HttpResponseDiskCache responseCache, HttpMethod method)
    {
        super(url, method);
        this.mCache = responseCache;
    }

    private boolean isCacheable()
    {
        // Calls super.responseCode() so this check never re-enters serveFromCache().
        return HttpMethod.GET == requestMethod() && 200 == super.responseCode();
    }

    private boolean serveFromCache()
    {
        if(true == mUpdateCache)
        {
            return false;
        }

        //Try to find the resource in our cache
        if(null != mCachedResponse)
        {
            try
            {
                mCachedResponse.close();
            }
            catch (IOException e)
            {
                DLog.e("Request", getClass().getSimpleName()+".serveFromCache()", e);
            }
        }
        // A null result is a cache miss: it returns false without setting mUpdateCache, so a later
        // call will look up the cache again.
        mCachedResponse = mCache.get(this);
        if(null == mCachedResponse)
        {
            return false;
        }

        //If we have max-age, we first check if it is valid
        //If we cannot parse the header, we do not serve it from cache, but use [If-None-Match] and/or [If-Modified-Since]
        String head = mCachedResponse.responseHeader("Cache-Control");
        if(!TextUtils.isEmpty(head))
        {
            head = getHeaderParmeterValue("max-age", head);
            if(!TextUtils.isEmpty(head))
            {
                try
                {
                    int maxAge = Integer.parseInt(head);
                    Date now = new Date();
                    Date expires = mCachedResponse.responseDateHeader("X-Android-Received-Millis");
                    if(null != expires)
                    {
                        // Example: received at time T with max-age=60 gives T + 60000 ms; the
                        // entry is served only while that time is after now. The 1000L keeps the
                        // product a long.
                        expires = new Date(expires.getTime() + (maxAge * 1000L));
                        if(true == expires.after(now))
                        {
                            DLog.d("Request", getClass().getSimpleName()+".serveFromCache() serving cacheRequest:"+getUrl().toString());
                            return true;
                        }
                    }
                }
                catch (NumberFormatException e)
                {
                    DLog.e("Request", getClass().getSimpleName()+".serveFromCache()", e);
                }
            }
        }

        if(null != mCachedResponse)
        {
            String etag = mCachedResponse.responseHeader("ETag");
            if(!TextUtils.isEmpty(etag))
                requestHeaderIfNoneMatch(etag);

            // Reads the cached response's own header of this name and forwards it as the request's
            // modified-since value.
            Date lms = mCachedResponse.responseDateHeader("If-Modified-Since");
            if(null != lms)
                requestHeaderModifiedSince(lms);
        }

        // super.responseCode() runs the real request with the validators above; 304 means
        // unchanged, so the entry's metadata is refreshed and the entry reloaded.
        if(304 == super.responseCode())
        {
            if(true == mCache.updateCachedResponse(this, mCachedResponse))
            {
                mCachedResponse = mCache.get(this);
                return true;
            }
        }

        // Any other result marks the entry stale. If close() throws, remove() is skipped, but the
        // entry is still dropped here.
        mUpdateCache = true;
        try
        {
            mCachedResponse.close();
            mCache.remove(this);
        }
        catch (IOException e)
        {
            DLog.e("Request", getClass().getSimpleName()+".serveFromCache()", e);
        }
        mCachedResponse = null;
        return false;
    }

    private String getHeaderParmeterValue(String parameter, String headerValue)
    {
        // Captures the value up to the next ';', ',' or end of string (e.g. "max-age=60, public"
        // yields "60").
        Pattern parser = Pattern.compile(String.format("%s\\s*?=\\s*?(.+?)\\s*?(?:[;,]|$)", parameter));
        Matcher result = parser.matcher(headerValue);
        if(true == result.find())
        {
            return result.group(1);
        }
        return null;
    }

    public boolean cachedResponse()
    {
        return !mUpdateCache;
    }

    /**
    * This will overrule responseCode to mark the cached entries as also HTTP 200
    */
    @Override
    public int responseCode()
    {
        // A cache hit reports 200 even when it was confirmed by a 304.
        if(true == serveFromCache())
        {
            return 200;
        }

        return super.responseCode();
    }

    @Override
    public InputStream responseStream()
    {
        if(true == serveFromCache())
        {
            return mCachedResponse.responseStream();
        }

        //As it might be that we are serving from cache, but are not yet up to date, we do a HTTP request within 'serveFromCache()'
        //therefore we need the [super.responseCode()]
        if(200 == responseCode() && true == isCacheable())
        {
            // put() takes the network stream, so the caller reads the stored copy back from the
            // cache.
            mCache.put(this, super.responseStream());
            mCachedResponse = mCache.get(this);
            return mCachedResponse.responseStream();
        }
        return super.responseStream();
    }
}
