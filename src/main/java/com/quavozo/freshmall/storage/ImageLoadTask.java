/*
 * Loads an image for cache-only display. In the background it looks up the URL in the image
 * loader's memory cache and, failing that, decodes the disk-cache file, with no network access. On
 * the main thread a found bitmap is shown and the view marked downloaded. Otherwise the view is
 * marked not downloaded and given a click listener that starts a normal ImageLoader load with the
 * same options.
 */
package com.quavozo.freshmall.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.io.File;

public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

    private String imageUrl;
    private LoaderImageView targetView;
    private DisplayImageOptions options;

    public ImageLoadTask(String imageUrl, LoaderImageView view, DisplayImageOptions options) {
        this.imageUrl = imageUrl;
        this.targetView = view;
        this.options = options;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap bitmap = null;
        // An empty or null URL skips both caches and ends in the not-downloaded state.
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        } else {
            // 先从内存缓存中获取
            bitmap = ImageLoader.getInstance().getMemoryCache().get(imageUrl);
            if (null == bitmap) {
                // 如果没有，则取硬盘缓存中获取
                File bitmapFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);
                // decodeFile returns null when the cached file is absent or cannot be decoded,
                // which leads to the not-downloaded path.
                bitmap = BitmapFactory.decodeFile(bitmapFile.getAbsolutePath());
                // 如果硬盘缓存中都没有
                if (bitmap == null) {
                    bitmap = null;
                }
            }
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bm) {
        super.onPostExecute(bm);
        // 把没有下载的显示出来，此张图片上显示一个按钮（重新下载），可让用户重新下载
        if (bm != null) {
            targetView.setDownloaded(true);
            targetView.setImageBitmap(bm);
        } else {
            targetView.setDownloaded(false);
            targetView.setOnDownClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 点击重新下载图片
                    ImageLoader.getInstance().displayImage(imageUrl, targetView, options);
                }
            });
        }
    }
}
