/*
 * Walks the scan-to-buy path end to end. The home QR icon opens CaptureActivity, and its camera
 * request is answered with a generated QR bitmap that holds goods JSON. Because no one is signed
 * in, login follows, then the address list, and choosing an address leads to the order and its
 * payment. The qr helper builds the picture with ZXing, so the scanner has real QR content to
 * decode.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quavozo.freshmall.standin.OrderApi;
import com.quavozo.freshmall.ui.AddressListActivity;
import com.quavozo.freshmall.ui.LoginActivity;
import com.quavozo.freshmall.ui.MainActivity;
import com.quavozo.freshmall.zxing.scanner.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** J05: scan and buy — the QR code of a goods, login, the address, the order and its pay screen. */
public class J05ScanBuyTest extends CartTestBase {

    @Test
    public void scanLoginAddressOrderPay() throws Exception {
        MainActivity main = main();
        tap(main.findViewById(R.id.img_qr_code));
        CaptureActivity capture = next(CaptureActivity.class);
        ShadowActivity.IntentForResult camera = shadowOf(capture).getNextStartedActivityForResult();
        // The result is sent to the pending camera request, with the picture placed as a Bitmap in
        // the "data" extra.
        shadowOf(capture).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", qr("{\"goods_id\":105,\"product_id\":0}")));

        LoginActivity login = next(LoginActivity.class);
        login.mLoginMobile.setText(MOBILE);
        login.mLoginPassword.setText(PASSWORD);
        tap(login.findViewById(R.id.login));
        // The test waits for the login screen to finish before expecting the address list.
        idleUntil(login::isFinishing);

        AddressListActivity addresses = next(AddressListActivity.class);
        tap(shown(addresses, "小鲜"));
        // A single scan buys one of goods 105, and the village comes from the chosen address.
        OrderApi.Order order = paying(addresses);
        assertEquals(105, order.goods.get(0).goods_id);
        assertEquals(1, order.goods.get(0).goods_nums);
        assertEquals("阳光花园", order.village);
    }

    /** The camera's picture of a QR code holding this text. */
    private static Bitmap qr(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        // Pixels are filled row by row: i % 240 is the column and i / 240 the row, so i = 241 maps
        // to (1, 1). Set modules are black and the rest white.
        for (int i = 0; i < pixels.length; i++) pixels[i] = matrix.get(i % 240, i / 240) ? Color.BLACK : Color.WHITE;
        return Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888);
    }
}
