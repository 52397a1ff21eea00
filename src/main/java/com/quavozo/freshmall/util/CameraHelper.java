/*
 * Runs a take-or-pick, then square-crop, photo flow through other apps and reports the cropped
 * file's path. capturePhoto and pickImage launch the camera or gallery. The host Activity must
 * forward its onActivityResult here, which sends the captured file or picked Uri on to cropImage,
 * and a successful crop result fires the callback. photoFile is the state shared between steps: it
 * first names the camera's output, then is replaced by the crop's output file. The context must be
 * an Activity, since each launch casts it.
 */
package com.quavozo.freshmall.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraHelper {
    /**
     * These request codes tell the three results apart in onActivityResult, so they must not clash
     * with other codes the host Activity uses.
     */
    private static final int REQ_CAPTURE = 3023;
    private static final int REQ_PICK = 3021;
    private static final int REQ_CROP = 3025;
    private File photoFile = null;
    private Context context;
    private PhotoCallback callback;
    /**
     * Both the camera output and the crop output are written to this directory under shared
     * storage.
     */
    public static final File cameraDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");

    public CameraHelper(Context context) {
        this.context = context;
    }

    public void setCallback(PhotoCallback callback) {
        this.callback = callback;
    }

    public void capturePhoto() {
        // Without mounted storage there is nowhere to write the photo, so nothing is launched.
        if (!StorageUtils.isExternalStorageMounted()) {
            return;
        }
        if (!cameraDir.exists()) {
            cameraDir.mkdirs();
        }
        try {
            // Kept so the REQ_CAPTURE result can find the picture, since the camera writes to this
            // file through EXTRA_OUTPUT.
            photoFile = new File(cameraDir, createImageFileName());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            ((Activity) context).startActivityForResult(intent, REQ_CAPTURE);
        } catch (ActivityNotFoundException anfe) {
        }

    }

    public void pickImage() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            ((Activity) context).startActivityForResult(intent, REQ_PICK);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String createImageFileName() {

        Date date = new Date(System.currentTimeMillis());

        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyy-MM-dd_HH-mm-ss");
        return format.format(date) + ".png";
    }

    private void cropImage(File inputFile, Uri inputUri) {
        try {
            Intent intent = null;
            // A captured file is preferred when it exists with nonzero length; otherwise the
            // picked Uri is used, and with neither no crop is started.
            if (inputFile != null && inputFile.length() != 0) {
                Uri imageUri = Uri.fromFile(inputFile);
                intent = buildCropIntent(imageUri);
            } else if (inputUri != null) {
                intent = buildCropIntent(inputUri);
            }
            if (intent != null) {
                ((Activity) context).startActivityForResult(intent, REQ_CROP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Intent buildCropIntent(Uri imageUri) {
        if (!cameraDir.exists()) {
            cameraDir.mkdirs();
        }
        // Replaces photoFile, so after a capture the REQ_CROP result points at the cropped copy,
        // not the original shot.
        photoFile = new File(cameraDir, createImageFileName());
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        intent.putExtra("crop", "true");
        // Asks for a 1:1 crop scaled to 300 by 300 pixels.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        return intent;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and photoFile stays as it was.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQ_PICK:
                if (data != null) {
                    cropImage(null, data.getData());
                }
                break;

            case REQ_CAPTURE:
                // The flow stops here if the camera did not leave a file.
                if (photoFile != null && photoFile.exists()) {
                    cropImage(photoFile, null);
                }
                break;

            case REQ_CROP:
                // Without a callback set, the cropped path is dropped.
                if (photoFile != null && photoFile.exists() && callback != null) {
                    callback.onPathSelected(photoFile.getAbsolutePath());
                }
                break;
            default:
                break;
        }
    }

    public interface PhotoCallback {
        void onPathSelected(String path);
    }

}
