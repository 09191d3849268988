package com.welvodex.android.cdac.cache;

import com.welvodex.android.cdac.utils.FileUtils;
import com.welvodex.android.cdac.utils.IOUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files kept in one directory, each under a name that subclasses derive from a unique string.
 */
public abstract class BaseDiskCache
{
    private final File mDirectory;

    /**
     * @throws FileNotFoundException when the directory does not exist and cannot be created
     */
    public BaseDiskCache(File directory) throws FileNotFoundException
    {
        if (!directory.isDirectory() && !directory.mkdirs())
        {
            throw new FileNotFoundException("Unable to create cache directory:" + directory);
        }
        mDirectory = directory;
    }

    public File getDirectory()
    {
        return mDirectory;
    }

    /**
     * @return the file for this name, which exists only when data was stored under it
     */
    public File get(String name)
    {
        return new File(mDirectory, generateName(name));
    }

    /**
     * Stores the stream's data under this name and closes the stream; a failed copy leaves no
     * file behind.
     */
    public void put(String name, InputStream in)
    {
        File file = get(name);
        OutputStream out = null;
        try
        {
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) != -1; )
            {
                out.write(buffer, 0, count);
            }
            out.close();
        }
        catch (IOException e)
        {
            IOUtils.closeSilently(out);
            FileUtils.delete(file);
            throw new RuntimeException("Unable to store " + name, e);
        }
        finally
        {
            IOUtils.closeSilently(in);
        }
    }

    public void remove(String name)
    {
        FileUtils.delete(get(name));
    }

    /**
     * Deletes everything stored in the cache; the directory stays.
     */
    public void clean()
    {
        File[] files = mDirectory.listFiles();
        if (null != files)
        {
            for (File file : files)
            {
                FileUtils.delete(file);
            }
        }
    }

    protected abstract String generateName(String unique);
}
