/*
 * Lets the user pick JPEG and PNG images from the device's media store for a caller that started
 * it for a result. The caller passes preselected paths and a maximum count. loadImages queries the
 * media store on a worker thread and posts a message to the main-thread handler, which builds the
 * grid adapter from the collected paths. The result is sent through finishWithResult: code 11 with
 * the adapter's selection when the title bar's right button is tapped, or code 10 with a single
 * file URI when the adapter reports a path through onPathSelected.
 */
package com.quavozo.freshmall.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.SelectImageAdapter;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.util.CameraHelper;
import com.quavozo.freshmall.util.StorageUtils;
import com.quavozo.freshmall.ui.base.TitleBarActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectActivity extends TitleBarActivity implements View.OnClickListener,
        CameraHelper.PhotoCallback {

    private static final String TAG = ImageSelectActivity.class.getSimpleName();

    @Bind(R.id.gridview)
    public GridView mGridView;

    private SelectImageAdapter adapter;
    private List<String> imagePaths;

    /**
     * The context is cast to Activity, so it must be one. "images" carries the preselected paths
     * and "number" the selection limit that setupAdapter reads back.
     */
    public static void startForResult(Context context, ArrayList<String> images, int maxCount, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, ImageSelectActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("number", maxCount);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);

        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.image_select);
        titleBar.setRightText(R.string.next);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_close);
        titleBar.setOnRightClickListener(this);

        loadImages();
    }

    /**
     * Called only from the handler, after imagePaths has been filled. A null entry is inserted at
     * index 0, so the adapter's first cell has no path and real images start at position 1.
     * maxCount falls back to 1 when the extra is absent.
     */
    private void setupAdapter() {
        int maxCount = getIntExtra("number", 1);
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        imagePaths.add(0, null);
        adapter = new SelectImageAdapter(this, imagePaths, images, maxCount);
        adapter.setPickCallback(this);
        mGridView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the adapter without filtering.
        adapter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPathSelected(String imagePath) {
        ArrayList<String> list = new ArrayList<String>();
        list.add("file://" + imagePath);
        finishWithResult(list, 10);
    }

    @Override
    public void onClick(View view) {
        // Tapping next before the images have loaded does nothing, because the adapter is still
        // null.
        if (view.getId() == R.id.titlebar_right && adapter != null) {
            finishWithResult(adapter.getSelectedPaths(), 11);
        }
    }

    private void finishWithResult(ArrayList<String> images, int code) {
        Intent data = new Intent();
        data.putStringArrayListExtra("images", images);
        setResult(code, data);
        finish();
    }

    // 100: 没有可用图片, 101: 图片加载完成
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // Storage is unavailable or the query failed. An empty list still goes through
                    // setupAdapter, so the grid shows only the leading null entry.
                    imagePaths = new ArrayList<>();
                    setupAdapter();
                    break;
                case 101:
                    setupAdapter();
                    break;
            }
        }
    };

    private void loadImages() {
        if (!StorageUtils.isExternalStorageMounted()) {
            handler.sendEmptyMessage(100);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getContentResolver();

                // Selects rows whose MIME type is image/jpeg or image/png, ordered by
                // DATE_MODIFIED in SQL's default ascending order, so the image modified longest
                // ago comes first.
                Cursor cursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE
                        + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{
                        "image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);

                if (cursor == null) {
                    handler.sendEmptyMessage(100);
                    return;
                }

                imagePaths = new ArrayList<>();
                while (cursor.moveToNext()) {
                    // 获取图片的路径
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    imagePaths.add(path);
                }
                cursor.close();

                // 更新界面
                handler.sendEmptyMessage(101);
            }
        }).start();
    }
}
