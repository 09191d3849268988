package com.fendevo.android.core.app.attachment;

import com.welvodex.android.cdac.cache.BaseDiskCache;
import com.fendevo.android.core.app.ErrorCodes;
import com.fendevo.android.core.app.IncrowdException;
import com.fendevo.android.core.model.Attachment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A DiskCache class to map between an Attachment model and data cached.
 *
 */
class AttachmentCache extends BaseDiskCache
{
	/**
	 * The hash becomes a file name directly because generateName passes it through unchanged, so
	 * it must be confined to the cache directory.
	 */
	public static final String TAG = "AttachmentCache";
	
	AttachmentCache(File cachePath) throws FileNotFoundException
	{
		super(cachePath);
	}


	/**
	 * @return null if no data exists for this Attachment. Otherwise, returns a
	 *         File representing the data previously stored for this Attachment
	 */
	public File get(Attachment attachment)
	{
		return super.get(checkedName(attachment.getHash()));
	}

	/**
	 * @return the provided name, after ensuring it refers to a location
	 *         inside this cache's directory
	 */
	private String checkedName(String name)
	{
		final File base = getDirectory();
		try
		{
			final String basePath = base.getCanonicalPath();
			final String filePath = new File(base, name).getCanonicalPath();
			// The separator is appended so a sibling such as "cache2" is not accepted as inside
			// "cache", and the directory itself is rejected.
			if (!filePath.startsWith(basePath + File.separator))
			{
				throw new IncrowdException(ErrorCodes.APP_DOWNLOAD_ERROR, "Path outside cache directory");
			}
		}
		catch (IOException e)
		{
			// Canonicalising can fail; the failure is raised as a download error instead of using
			// an unchecked path.
			throw new IncrowdException(ErrorCodes.APP_DOWNLOAD_ERROR, e);
		}
		return name;
	}
	
	/**
	 * Copies the data from the provided input stream to a location on disk
	 * identified by this Attachment
	 */
	public void put(Attachment attachment, InputStream in)
	{
		super.put(checkedName(attachment.getHash()), in);
	}
	
	/**
	 * Removes any data that may be associated with this attachment
	 */
	public void remove(Attachment attachment)
	{
		super.remove(checkedName(attachment.getHash()));
	}
	
	/**
	 * @return a String identifier to be used with File related methods. For the
	 *         AttachmentCache, this is a pass through method returning what was
	 *         passed in.
	 */
	@Override
	protected String generateName(String unique)
	{
		return unique;
	}
}
