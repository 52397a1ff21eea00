package com.quavozo.freshmall.storage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.quavozo.freshmall.R;

/**
 * 图片显示样式: every style caches in memory and on disk and shows the loading image until the
 * picture is there.
 */
public class ImageOptions {

    /**
     * 默认样式
     */
    public static DisplayImageOptions getDefault() {
        // getAvatar and getBanner build the same options. A change to builder() changes all five
        // styles.
        return builder().build();
    }

    /**
     * 圆形样式
     */
    public static DisplayImageOptions getCircle() {
        // Only the displayed bitmap is cut round.
        return builder().displayer(new CircleBitmapDisplayer()).build();
    }

    /**
     * 头像 (its callers show banners, goods and topic pictures with it: not cut round)
     */
    public static DisplayImageOptions getAvatar() {
        return builder().build();
    }

    /**
     * Banner
     */
    public static DisplayImageOptions getBanner() {
        return builder().build();
    }

    /**
     * 缩略图: decoded down to the view's size.
     */
    public static DisplayImageOptions getThumbnail() {
        // EXACTLY scales the decoded image to the target view size instead of the full picture.
        return builder().imageScaleType(ImageScaleType.EXACTLY).build();
    }

    /**
     * A fresh builder per call. Loading, an empty uri and a failure all show the same image, so a
     * failed load looks like one still loading.
     */
    private static DisplayImageOptions.Builder builder() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.loading_image)
                .showImageForEmptyUri(R.mipmap.loading_image)
                .showImageOnFail(R.mipmap.loading_image)
                .cacheInMemory(true)
                .cacheOnDisk(true);
    }
}
