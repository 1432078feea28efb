/*
 * Draws a one-digit arithmetic captcha onto a bitmap and records its expected answer. The
 * constructor stores size and operator set, starts a new color list and calls image() last, since
 * drawing reads width, height and options. image() fills a gradient background, picks two digits
 * and an operator, stores the result as a string in answer and draws the three characters at
 * random positions.
 */
package com.utils.captcha;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.Random;

public class MathCaptcha extends Captcha {
    protected MathOptions options;

    public enum MathOptions {
        PLUS_MINUS, PLUS_MINUS_MULTIPLY
    }

    public MathCaptcha(int width, int height, MathOptions options) {
        this.setHeight(height);
        this.setWidth(width);
        this.options = options;
        usedColors = new ArrayList<Integer>();
        image = image();
    }

    @Override
    protected Bitmap image() {
        // create a gradient to be used for a rectangle
        Shader backgroundShader = new LinearGradient(0, 0, this.getWidth()/2, this.getHeight()/2, color(), color(), Shader.TileMode.MIRROR);
        Paint backgroundPaint = new Paint();
        backgroundPaint.setDither(true);
        backgroundPaint.setShader(backgroundShader);
        Bitmap bitmap = Bitmap. createBitmap (this.getWidth (), this.getHeight (), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas (bitmap);
        canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), backgroundPaint);
        // create a gradient to be used for the text in the CAPTCHA
        Shader shader = new LinearGradient(0, 0, this.getWidth()/2, this.getHeight()/2, color(), color(), Shader.TileMode.CLAMP);
        Paint text = new Paint();
        text.setDither(true);
        text.setShader(shader);
        // Float division: 300x100 gives 3*20 = 60; the ratio is not truncated before scaling.
        text.setTextSize((this.getWidth()/(float)this.getHeight())*20);
        Random r = new Random(System.currentTimeMillis());
        Integer x = r.nextInt(9) + 1, y = r.nextInt(9) + 1;
        // PLUS_MINUS draws index 0 or 1; PLUS_MINUS_MULTIPLY also allows 2, with the same index
        // meanings as oper().
        Integer oper = r.nextInt(this.options == MathOptions.PLUS_MINUS_MULTIPLY? 3: 2);
        Integer swap;
        // The larger digit goes first, so 3 and 7 become 7 - 3 = 4 and subtraction never goes
        // negative.
        if (x < y) {
            swap = x;
            x = y;
            y = swap;
        }
        // set the answer for this question
        switch (oper.intValue()) {
            case 0:
                this.answer = ""+(x + y);
                break;
            case 1:
                this.answer = ""+(x - y);
                break;
            case 2:
                this.answer = ""+ (x * y);
                break;
        }
        // Each digit is 1 to 9, so its first char is the whole number.
        char[] c = new char[3];
        c[0] = String.valueOf(x).toCharArray()[0];
        c[1] = oper(oper);
        c[2] = String.valueOf(y).toCharArray()[0];
        // draw the text on the image backdrop
        for (int i = 0; i<3; i++) {
            // x is added to rather than reset, moving each glyph about 30 to 94 pixels further
            // right.
            this.x += ((Math.abs(r.nextInt()) % 65) + 30);
            this.y = (Math.abs(r.nextInt()) % 50) + 50;
            Canvas tempCanvas = new Canvas(bitmap);
            // Only the digits get a random skew between -1 and 1; the operator is drawn upright.
            if ( i != 1 ) {
                text.setTextSkewX(r.nextFloat() - r.nextFloat());
            }
            tempCanvas.drawText(c, i, 1, this.x, this.y, text);
            text.setTextSkewX(0);
        }
        return bitmap;
    }

    /**
     * Index 0 and any unknown value give '+'.
     */
    public static char oper (Integer i)
    {
        switch ( i.intValue() )
        {
            case 1:
                return '-';
            case 2:
                return '*';
            default:
                return '+';
        }
    }
}
