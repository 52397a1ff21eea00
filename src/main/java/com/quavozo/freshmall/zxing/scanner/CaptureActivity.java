package com.quavozo.freshmall.zxing.scanner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quavozo.freshmall.R;
import com.quavozo.freshmall.entity.QrcodeEntity;
import com.quavozo.freshmall.storage.SessionStore;
import com.quavozo.freshmall.ui.AddressListActivity;
import com.quavozo.freshmall.ui.LoginActivity;
import com.quavozo.freshmall.ui.base.SuperActivity;
import com.quavozo.freshmall.util.ToastUtils;

/**
 * 扫一扫: the camera takes a picture, zxing reads the goods QR code in it ({"goods_id":..,"product_id":..})
 * and scan-and-buy goes on to the address list, through login when there is no session.
 */
public class CaptureActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without EXTRA_OUTPUT the camera answers with the picture itself in the "data" extra
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or a missing result skips decoding but still reaches finish() below.
        if (resultCode == RESULT_OK && data != null) {
            // The "data" extra is only a small thumbnail, so a code has to fill much of the
            // picture to be read.
            QrcodeEntity entity = decode(data.getParcelableExtra("data"));
            if (entity == null) {
                ToastUtils.show(this, R.string.qrcode_not_found);
            } else if (SessionStore.getInstance().isSessionEmpty()) {
                // Without a session the code goes to login instead of straight to the address
                // list.
                LoginActivity.startWithQrcode(this, entity);
            } else {
                AddressListActivity.startForQrcode(this, entity);
            }
        }
        // Closes in every case: after the toast, after starting the next screen, or after a
        // cancel.
        finish();
    }

    /**
     * Null when the picture holds no QR code or its text does not parse as a QrcodeEntity.
     */
    private static QrcodeEntity decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, row after row with a stride of width, as RGBLuminanceSource
        // reads them; 160x120 gives 19200 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
            return new Gson().fromJson(text, QrcodeEntity.class);
        } catch (ReaderException | JsonParseException e) {
            // no QR code in the picture, or one that is not a goods code
            return null;
        }
    }
}
