package com.fendevo.android.core.app.attachment;

import com.welvodex.android.cdac.cache.BaseDiskCache;
import com.welvodex.android.cdac.utils.DLog;
import com.welvodex.android.cdac.utils.FileUtils;
import com.welvodex.incrowd.android.framework.app.LibraryApp;
import com.fendevo.android.core.app.ErrorCodes;
import com.fendevo.android.core.app.IncrowdException;
import com.fendevo.android.core.model.Attachment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * DownloadCache implements common functionality for file caches used internally
 * by the download system.
 *
 */
class DownloadCache extends BaseDiskCache
{
	public static final String TAG = "DownloadCache";
	
	DownloadCache(File cachePath) throws FileNotFoundException
	{
		super(cachePath);
	}
	
    /**
     * @return null if no data exists for this Attachment. Otherwise, returns a
     *         File representing the data previously stored for this Attachment
     */
    public File get(Attachment attachment)
    {
    	// The hash directory is created or checked before lookup, so even a get can create a
    	// directory and can throw when the path is occupied by a file.
    	ensureDirectory(attachment);
    	
        // Downloads are stored as %hash%/%filename%
        return get(createFilepath(attachment));
    }
    
    /**
     * Copies the data from the provided input stream to a location on disk
     * identified by this Attachment
     */
    public void put(Attachment attachment, InputStream in)
    {
    	ensureDirectory(attachment);

    	put(createFilepath(attachment), in);
    }
    
    /**
     * Deletes the directory reflecting this attachment on disk
     */
    public void remove(Attachment attachment)
    {
        // Deleting the hash directory removes every file stored for that attachment.
        FileUtils.delete(resolve(getDirectory(), attachment.getHash()));
    }

    /**
     * Resolves the provided name against the base directory, ensuring the
     * result is located inside that directory.
     */
    private static File resolve(File base, String name)
    {
        final File file = new File(base, name);
        try
        {
            final String basePath = base.getCanonicalPath();
            final String filePath = file.getCanonicalPath();
            // The separator suffix rejects the base itself and any sibling path that merely shares
            // its prefix.
            if (!filePath.startsWith(basePath + File.separator))
            {
                throw new IncrowdException(ErrorCodes.APP_DOWNLOAD_ERROR, "Path outside cache directory");
            }
        }
        catch (IOException e)
        {
            throw new IncrowdException(ErrorCodes.APP_DOWNLOAD_ERROR, e);
        }
        return file;
    }
    
    /**
     * Constructs a filepath for the provided Attachment relative to this cache's directory.
     * 
     * @param attachment
     *          the Attachment
     * @return a relative path
     */
    private String createFilepath(Attachment attachment)
    {
        // Both the hash and the filename are checked, the second against the hash directory, so
        // neither can escape the cache; the result is discarded because only the checks matter.
        resolve(resolve(getDirectory(), attachment.getHash()), attachment.getFilename());

        // For example, hash "ab12" and filename "doc.pdf" give "ab12/doc.pdf" on a system whose
        // separator is "/".
        return String.format(Locale.US, "%s%s%s",
        		// first, the directory named after the hash
        		attachment.getHash(),
        		File.separator,
                // then the name of the attachment
        		attachment.getFilename());
    }
    
    /**
     * Ensures that the directory for the provided Attachment exists before
     * attempting to perform some action on the contents.
     */
    private void ensureDirectory(Attachment attachment)
    {
        final File dir = resolve(getDirectory(), attachment.getHash());

        // if the directory doesn't exist, then just create it
        if (dir.exists() == false) {
            // The result of mkdirs is not checked; the isDirectory test below catches any failure
            // to create the directory.
            dir.mkdirs();
        }

        // An attachment is represented by a directory. If this path is already
        // occupied by something, it seems the cache may be corrupt and an error
        // is reported.
        if (dir.isDirectory() == false) {
            throw new IncrowdException(ErrorCodes.APP_DOWNLOAD_CACHE_CORRUPT, "File not a directory!");
        }
    }

    /**
     * Delete any items from this cache if they are older than
     * DISK_CACHE_MAX_AGE_SECONDS of the library globals.
     */
    public void purge()
    {
        // The age is in seconds; multiplying by the long 1000L keeps the product in long
        // arithmetic.
        final long date = System.currentTimeMillis() - (LibraryApp.getGlobals().DISK_CACHE_MAX_AGE_SECONDS * 1000L);

        final File[] directories = getDirectory().listFiles();
        if (null == directories)
        {
            return;
        }

        for (File directory : directories)
        {
            // For a downloadCache, the cache files are structured as:
            // %hash%/%filename%
            //
            // If the last modified time of any %filename% is older than our
            // threshold, delete the entire directory belonging to '%hash%'
            boolean expired = false;
            final File[] files = directory.listFiles();
            if (null == files)
            {
                continue;
            }

            for (File file : files)
            {
                // One expired file is enough to remove the whole hash directory, including any
                // newer files in it.
                if (date > file.lastModified())
                {
                    expired = true;
                }
            }

            if (expired)
            {
            	DLog.i(TAG, getClass().getSimpleName() + ".purge() Deleting directory:" + directory.getName());
            	FileUtils.delete(directory);
            }
        }
    }
    
	/**
	 * @return a String identifier to be used with File related methods. For the
	 *         DownloadCache, this is a pass through method returning what was
	 *         passed in.
	 */
	@Override
	protected String generateName(String unique)
	{
		return unique;
	}
}
