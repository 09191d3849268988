package com.fendevo.android.core.app;

import android.content.Intent;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * Exception type for use by the library
 * 
 */
public class IncrowdException extends RuntimeException implements Serializable
{
    /**
     * The key to use when adding this exception as an extra to an Intent.
     */
    private static final String KEY_EXCEPTION = "IncrowdException";
    
    /**
     * For serialization
     */
    private static final long serialVersionUID = -7324545435766939L;
    
    /**
     * Holds one of the constants defined in {@link ErrorCodes}
     */
    int mCode = 0;
    
    /**
     * An optional String explaining the reason for the error
     */
    String mReason = null;
    
    /**
     * @param code
     *            (Optional) An ErrorCode
     * @param reason
     *            (Optional) A description of the error
     * @param cause
     *            (Optional) A Throwable that represents the original cause of
     *            this exception.
     */
    public IncrowdException(int code, String reason, Throwable cause)
    {
        // The message always includes the code, and includes the literal text "null" when no
        // reason is given; getReason() is the place that substitutes a default.
        super("Reason(" + code + "):" + reason, cause);
        
        this.mCode = code;
        this.mReason = reason;
    }
    
    /**
     * @param code
     *            (Optional) An ErrorCode
     */
    public IncrowdException(int code)
    {
        // A code-only exception has no reason and no cause, so getReason() returns "unexpected
        // error" for it.
        this(code, null, null);
    }
    
    /**
     * @param code
     *            (Optional) an ErrorCode
     * @param cause
     *            (Optional) A Throwable that represents the original cause of
     *            this exception.
     */
    public IncrowdException(int code, Throwable cause)
    {
        this(code, null, cause);
    }
    
    /**
     * @param code
     *            (Optional) an ErrorCode
     * @param reason
     *            (Optional) A description of the error
     */
    public IncrowdException(int code, String reason)
    {
        this(code, reason, null);
    }
    
    /**
     * Returns the error code set when this Exception was created
     */
    public int getCode()
    {
        return mCode;
    }
    
    /**
     * Returns the error reason set when this Exception was created
     */
    public String getReason()
    {
        // A null or empty reason is reported as "unexpected error", never as null, so callers can
        // show the result directly.
        if (TextUtils.isEmpty(mReason))
        {
            return "unexpected error";
        }
        
        return mReason;
    }
    
    /**
     * Returns an IncrowdException as recovered from the provided Intent
     * 
     * @param i
     *            an Intent previously populated with an IncrowdException
     *            instance via
     *            {@link IncrowdException#storeInIntent(android.content.Intent)}
     * @return an IncrowdException; when the Intent holds none, a new one with the
     *         {@link ErrorCodes#APP_UNKNOWN_ERROR} error code
     */
    public static IncrowdException fromIntent(Intent i)
    {
        // The extra is read under the same key storeInIntent writes, so the two methods must keep
        // using KEY_EXCEPTION.
        Object extra = i.getSerializableExtra(KEY_EXCEPTION);
        if (extra instanceof IncrowdException)
        {
            return (IncrowdException) extra;
        }
        else if (extra instanceof Exception)
        {
            // Any other Exception stored under the key is wrapped as the cause with
            // APP_UNKNOWN_ERROR rather than lost.
            return new IncrowdException(ErrorCodes.APP_UNKNOWN_ERROR, (Exception) extra);
        }
        
        // A missing extra or a non-Exception value still yields an exception, so this method never
        // returns null.
        return new IncrowdException(ErrorCodes.APP_UNKNOWN_ERROR);
    }
    
    /**
     * Populates the provided Intent with this IncrowdException instance as an
     * extra.
     * 
     * @param i
     *            an Intent
     * @see IncrowdException#fromIntent(android.content.Intent)
     */
    public void storeInIntent(Intent i)
    {
        i.putExtra(KEY_EXCEPTION, this);
    }
}
