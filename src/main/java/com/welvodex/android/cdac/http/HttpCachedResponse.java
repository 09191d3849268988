package com.welvodex.android.cdac.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/**
 * A response kept by {@link HttpResponseDiskCache}: its headers and its body on disk.
 */
public class HttpCachedResponse
{
    private final File mBody;
    private final Properties mHeaders;
    private InputStream mStream;

    HttpCachedResponse(File body, Properties headers)
    {
        mBody = body;
        mHeaders = headers;
    }

    public String responseHeader(String name)
    {
        return mHeaders.getProperty(name.toLowerCase(Locale.US));
    }

    /**
     * @return the header as a date, given in milliseconds or as an HTTP date; null when absent or
     *         unreadable
     */
    public Date responseDateHeader(String name)
    {
        String value = responseHeader(name);
        if (null == value)
        {
            return null;
        }
        try
        {
            return value.matches("\\d+") ? new Date(Long.parseLong(value))
                    : new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(value);
        }
        catch (ParseException | NumberFormatException e)
        {
            return null;
        }
    }

    public InputStream responseStream()
    {
        try
        {
            mStream = new FileInputStream(mBody);
            return mStream;
        }
        catch (FileNotFoundException e)
        {
            return null;
        }
    }

    public void close() throws IOException
    {
        if (null != mStream)
        {
            mStream.close();
        }
    }
}
