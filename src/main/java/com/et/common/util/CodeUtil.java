/*
 * Draws a 150×60 captcha bitmap. Each getBitmap picks codeLength random characters, draws them at
 * jittered spots in random dark colors over light gray, crosses them with noise lines, and stores
 * the text for getCode. The one shared instance keeps the last code until the next draw.
 */
package com.et.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/** Image captcha: each getBitmap draws a new random code, which getCode then returns in lower case. */
public class CodeUtil {
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int WIDTH = 150;
    private static final int HEIGHT = 60;
    private static CodeUtil instance;

    private final int codeLength;
    private final int lineNumber;
    private final Random random = new Random();
    private String code;

    private CodeUtil(int codeLength, int lineNumber) {
        this.codeLength = codeLength;
        this.lineNumber = lineNumber;
    }

    /** codeLength characters, crossed by lineNumber noise lines. */
    public static CodeUtil getInstance(int codeLength, int lineNumber) {
        // Only the first call's codeLength and lineNumber take effect; later calls return that
        // instance and ignore their arguments.
        if (instance == null) {
            instance = new CodeUtil(codeLength, lineNumber);
        }
        return instance;
    }

    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        StringBuilder sb = new StringBuilder();
        // With codeLength 4, step = 150 / 5 = 30, so character i lands at x = 15 + 30i plus 0–9 px
        // of jitter. A codeLength of 50 or more makes step / 3 zero, and nextInt(0) throws.
        int step = WIDTH / (codeLength + 1);
        for (int i = 0; i < codeLength; i++) {
            char c = CHARS[random.nextInt(CHARS.length)];
            sb.append(c);
            paint.setColor(randomColor());
            // The baseline y is 39 plus 0–11 px.
            canvas.drawText(String.valueOf(c), step / 2 + i * step + random.nextInt(step / 3),
                    HEIGHT * 0.65f + random.nextInt(HEIGHT / 5), paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < lineNumber; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        // Stored lower-case, so any check must lower-case the typed text before comparing.
        code = sb.toString().toLowerCase();
        return bitmap;
    }

    /**
     * null until getBitmap has run once.
     */
    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Channels below 160 keep the text and lines darker than the 238 gray background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
