/*
 * Turns a text into a square black-on-white QR bitmap. zxing encodes the text into a bit matrix,
 * and the matrix is copied pixel by pixel into an ARGB array.
 */
package com.quavozo.freshmall.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QrCodeUtils {

    private static final int SIZE = 400;

    /**
     * A black on white QR image of the text, SIZE pixels square; null if it cannot be encoded.
     */
    public static Bitmap createQrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // The matrix is read as (x, y) but the array is row-major, so pixel (x, y)
                    // lands at y * SIZE + x; with SIZE 400, (3, 2) goes to 803.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
