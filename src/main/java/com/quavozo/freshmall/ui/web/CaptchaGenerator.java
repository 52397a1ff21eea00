/*
 * Renders a string as a 250 by 70 captcha bitmap on a light grey background, giving each character
 * a random colour, boldness, skew and position, then drawing three random lines across the image.
 * getInstance lazily creates one shared generator. createCaptchaBitmap resets the shared charX
 * cursor and moveCursor advances it for each character, so calls must not overlap.
 */
package com.quavozo.freshmall.ui.web;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class CaptchaGenerator {
    private static CaptchaGenerator instance;
    /**
     * Used for all three channels, which gives a neutral light grey background.
     */
    private final int grayLevel = 223;
    private int imageWidth = 250;
    private int imageHeight = 70;
    private int charX;
    private int charSpacingMin = 20;
    private int charSpacingRange = 35;
    private int baseY = 42;
    private int baseYRange = 15;
    private int unusedLimit = 5;
    private int noiseLineCount = 3;
    private int textSize = 60;
    private Random random = new Random();
    private int charY;

    public static CaptchaGenerator getInstance() {
        if (instance == null) {
            instance = new CaptchaGenerator();
        }
        return instance;
    }

    public Bitmap createCaptchaBitmap(String digits) {
        charX = 0;
        Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(grayLevel, grayLevel, grayLevel));
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        // The paint is restyled before each character, so no style carries over; moveCursor sets
        // charY between 42 and 56.
        for (int index = 0; index < digits.length(); index++) {
            stylePaint(paint);
            moveCursor();
            canvas.drawText("" + digits.charAt(index), charX, charY, paint);
        }

        for (int noiseLine = 0; noiseLine < noiseLineCount; noiseLine++) {
            drawNoiseLine(canvas, paint);
        }

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return bitmap;
    }

    private void drawNoiseLine(Canvas canvas, Paint paint) {
        int color = randomColor();
        int startX = random.nextInt(imageWidth);
        int startY = random.nextInt(imageHeight);
        int endX = random.nextInt(imageWidth);
        int endY = random.nextInt(imageHeight);
        paint.setStrokeWidth(1);
        paint.setColor(color);
        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    private int randomColor() {
        return randomColorScaled(1);
    }

    private int randomColorScaled(int scale) {
        int red = random.nextInt(256) / scale;
        int green = random.nextInt(256) / scale;
        int blue = random.nextInt(256) / scale;
        return Color.rgb(red, green, blue);
    }

    private void stylePaint(Paint paint) {
        paint.setColor(randomColor());
        paint.setFakeBoldText(random.nextBoolean());
        // nextInt(11) / 10 gives skews from 0.0 to 1.0 in tenths, and a coin flip picks the sign.
        float skewFactor = (float) random.nextInt(11) / 10;
        paint.setTextSkewX(random.nextBoolean() ? skewFactor : -skewFactor);
    }

    private void moveCursor() {
        // Each step adds 20 to 54 pixels: starting from zero, the first character sits at x 20 to
        // 54 and the fourth at 80 to 216.
        charX = charX + charSpacingMin + random.nextInt(charSpacingRange);
        charY = baseY + random.nextInt(baseYRange);
    }
}
