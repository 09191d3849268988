package com.welvodex.android.cdac.http;

import com.welvodex.android.cdac.cache.BaseDiskCache;
import com.welvodex.android.cdac.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps the body and the headers of HTTP responses on disk, by request URL. The time a response
 * was received is kept as its "X-Android-Received-Millis" header.
 */
public class HttpResponseDiskCache extends BaseDiskCache
{
    /**
     * Stored lowercased, like every other header name, so lookups use "x-android-received-millis".
     */
    private static final String RECEIVED_MILLIS = "X-Android-Received-Millis";

    public HttpResponseDiskCache(File directory) throws FileNotFoundException
    {
        super(directory);
    }

    /**
     * @return the cached response to this request, or null when there is none
     */
    public HttpCachedResponse get(HttpRequest request)
    {
        // A hit needs both the body file and a readable headers file; either one alone counts as
        // no entry.
        File body = get(request.getUrl().toString());
        Properties headers = readHeaders(request);
        return (body.isFile() && null != headers) ? new HttpCachedResponse(body, headers) : null;
    }

    public void put(HttpRequest request, InputStream in)
    {
        put(request.getUrl().toString(), in);
        // The headers come from this request's own connection, so put must follow reading its
        // response.
        updateCachedResponse(request, null);
    }

    /**
     * Stores the headers of the request's latest response over the cached ones, received now.
     */
    public boolean updateCachedResponse(HttpRequest request, HttpCachedResponse cachedResponse)
    {
        // Earlier headers are kept and overwritten name by name, so a header the new response
        // lacks keeps its cached value.
        Properties headers = readHeaders(request);
        if (null == headers)
        {
            headers = new Properties();
        }
        OutputStream out = null;
        try
        {
            for (Map.Entry<String, List<String>> header : request.getConnection().getHeaderFields().entrySet())
            {
                // The status line is listed under a null key and is skipped. Of a repeated header
                // only the first value is kept.
                if (null != header.getKey() && !header.getValue().isEmpty())
                {
                    // Locale.US keeps lowercasing the same on every device locale.
                    headers.setProperty(header.getKey().toLowerCase(Locale.US), header.getValue().get(0));
                }
            }
            headers.setProperty(RECEIVED_MILLIS.toLowerCase(Locale.US), String.valueOf(System.currentTimeMillis()));
            out = new FileOutputStream(headersFile(request));
            headers.store(out, null);
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
        finally
        {
            IOUtils.closeSilently(out);
        }
    }

    public void remove(HttpRequest request) throws IOException
    {
        remove(request.getUrl().toString());
        if (headersFile(request).exists() && !headersFile(request).delete())
        {
            throw new IOException("Unable to remove cached headers of " + request.getUrl());
        }
    }

    private File headersFile(HttpRequest request)
    {
        // The headers file is keyed by the URL plus " headers" and hashed like any name, so it
        // never shares a file with a body.
        return get(request.getUrl() + " headers");
    }

    private Properties readHeaders(HttpRequest request)
    {
        InputStream in = null;
        try
        {
            in = new FileInputStream(headersFile(request));
            Properties headers = new Properties();
            headers.load(in);
            return headers;
        }
        catch (IOException e)
        {
            return null;
        }
        finally
        {
            IOUtils.closeSilently(in);
        }
    }

    @Override
    protected String generateName(String unique)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(unique.getBytes(Charset.forName("UTF-8")));
            // signum 1 keeps the number positive, and %032x pads with zeros, so a digest starting
            // with a zero byte still gives 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
