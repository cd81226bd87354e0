/*
 * Builds Universal Image Loader options that share one placeholder for failed loads and empty
 * URIs, with memory and disk caching, EXIF-based rotation and RGB_565 decoding. The two public
 * variants differ only in whether the placeholder also shows while loading.
 */
package com.telvafen.servicepersonalnfc.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * ImageLoader 显示配置
 */
public class ImageLoaderUtils {

    /**
     * 加载中、失败、空地址都显示 res
     */
    public static DisplayImageOptions getDisplayImageOptions(int res) {
        return builder(res).showImageOnLoading(res).build();
    }

    /**
     * 加载中不显示占位图，失败、空地址显示 res
     */
    public static DisplayImageOptions getDisplayImageOptionsNoLoad(int res) {
        return builder(res).build();
    }

    private static DisplayImageOptions.Builder builder(int res) {
        // RGB_565 uses 2 bytes per pixel instead of 4, which halves memory but drops alpha, so
        // transparent areas are not kept.
        return new DisplayImageOptions.Builder()
                .showImageOnFail(res)
                .showImageForEmptyUri(res)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
