// Stand-in for UMeng social UMImage: holds the image to share, a URL or a drawable resource id.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * UMeng's UMImage also takes a File or a Bitmap.
 */
public class UMImage {

    private final String imageUrl;
    private final int resId;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.imageUrl = null;
        this.resId = resId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getResId() {
        return resId;
    }
}
