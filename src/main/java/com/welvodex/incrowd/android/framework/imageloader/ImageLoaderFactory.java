package com.welvodex.incrowd.android.framework.imageloader;

import android.content.Context;

import com.welvodex.android.cdac.utils.DLog;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

public class ImageLoaderFactory {

    protected final static String TAG = "CDICImageLoader";
    /**
     * 1024 * 1024 * 50 bytes = 52,428,800 bytes.
     */
    protected final static long DEFAULT_CACHE_SIZE = 1024 * 1024 * 50L; // 50 MB

    /**
     * Create the Universal Image Loader display options.
     *
     * @param context The context to use.
     * @return DisplayImageOptions.Builder
     */
    public static DisplayImageOptions.Builder createDisplayImageOptions(Context context) {
        DisplayImageOptions.Builder dioBuilder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .considerExifParams(true)
                .cacheOnDisk(true);
        return dioBuilder;
    }


    /**
     * Create the Universal Image Loader configuration.
     *
     * @param context The context to use.
     * @return ImageLoaderConfiguration.Builder
     */
    public static ImageLoaderConfiguration.Builder createImageLoaderConfig(Context context) {
        DisplayImageOptions dio = createDisplayImageOptions(context).build();
        // false means no external storage permission is assumed, so the cache may land in internal
        // storage.
        File cdCacheDir = StorageUtils.getCacheDirectory(context.getApplicationContext(), false);

        HashCodeFileNameGenerator hcfng = new HashCodeFileNameGenerator();
        DiskCache diskCache;
        long maxSize = ImageLoaderFactory.DEFAULT_CACHE_SIZE;
        try {
            // A size cap of 50 MB with 0 meaning no limit on the file count.
            diskCache = new LruDiskCache(cdCacheDir, null, hcfng, maxSize, 0);
        } catch (IOException e) {
            DLog.e(ImageLoaderFactory.TAG, "ImageLoaderFactory.createImageLoaderConfig() LruDiskCache failed -> UnlimitedDiskCache", e);
            // The unlimited cache has no size cap, so disk use can grow without bound.
            diskCache = new UnlimitedDiskCache(cdCacheDir, null, hcfng);
        }

        // create configuration.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context)
                .denyCacheImageMultipleSizesInMemory()
                        // Try to use an LruDiskCache with a max cache size of 50mb.
                        // In case of error, use an UnlimitedDiskCache
                .diskCache(diskCache)
                .imageDownloader(new AttachmentDownloader(context))
                .defaultDisplayImageOptions(dio);

        // Disable the Universal Image Loader logging.
        L.writeLogs(false);

        return config;
    }
}
