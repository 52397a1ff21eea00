/*
 * Gives screens one entry point for loading images into a LoaderImageView, with named styles that
 * each pass a different option set from ImageOptions. When the "loader_setting" preference is on
 * and there is no network, it reads only from the image loader's caches through ImageLoadTask.
 * Otherwise it marks the view as downloaded and lets ImageLoader fetch the image normally.
 */
package com.quavozo.freshmall.storage;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavozo.freshmall.util.NetworkUtils;
import com.quavozo.freshmall.util.PrefsUtils;
import com.quavozo.freshmall.widget.LoaderImageView;

public class ImageDisplayHelper {

    /**
     * Double-checked locking on the class with a volatile field, so concurrent first calls still
     * create one instance.
     */
    private static volatile ImageDisplayHelper instance;

    public static ImageDisplayHelper getInstance() {
        if (instance == null) {
            synchronized (ImageDisplayHelper.class) {
                if (instance == null) {
                    instance = new ImageDisplayHelper();
                }
            }
        }
        return instance;
    }

    protected ImageDisplayHelper() {
    }


    /**
     * 默认样式
     */

    public void displayDefault(Context mContext, String resource, LoaderImageView mImageView) {
        displayImage(mContext, resource, mImageView, ImageOptions.getDefault());
    }

    /**
     * 圆形样式
     */
    public void displayCircle(Context mContext, String resource, LoaderImageView mImageView) {
        displayImage(mContext, resource, mImageView, ImageOptions.getCircle());
    }

    /**
     * 头像
     */
    public void displayAvatar(Context context, String resource, LoaderImageView mImageView) {
        displayImage(context, resource, mImageView, ImageOptions.getAvatar());
    }

    /**
     * Banner
     */
    public void displayBanner(Context context, String resource, LoaderImageView mImageView) {
        displayImage(context, resource, mImageView, ImageOptions.getBanner());
    }

    /**
     * 缩略图
     */
    public void displayThumbnail(Context context, String resource, LoaderImageView mImageView) {
        displayImage(context, resource, mImageView, ImageOptions.getThumbnail());
    }

    public void displayImage(Context context, String resource, LoaderImageView mImageView, DisplayImageOptions options) {
        // 开启该设置且无网络时只从缓存中加载
        boolean isLoader = PrefsUtils.getBoolean(context.getApplicationContext(), "loader_setting", false);
        if (!NetworkUtils.isConnected(context) && isLoader) {
            ImageLoadTask task = new ImageLoadTask(resource, mImageView, options);
            task.execute();
        } else {
            // Marks the view as downloaded before the normal load. This is the same flag that
            // ImageLoadTask sets to false when no cached copy exists.
            mImageView.setDownloaded(true);
            ImageLoader.getInstance().displayImage(resource, mImageView, options);
        }
    }
}
