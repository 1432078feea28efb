package com.utils.captcha;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.List;
import java.util.Random;

/**
 * Base of the picture puzzles: a subclass sets the size, builds its bitmap in image() and keeps
 * the expected reply in answer. x and y are where the next character is drawn.
 */
public abstract class Captcha {
    protected Bitmap image;
    protected String answer = "";
    private int width;
    private int height;
    protected int x = 0;
    protected int y = 0;
    protected List<Integer> usedColors;

    protected abstract Bitmap image();

    /**
     * A random colour this puzzle has not handed out before, remembered in usedColors, so the
     * background and text gradients of one picture never share a colour. There are nine, so a
     * puzzle may ask for at most nine.
     */
    public int color() {
        Random r = new Random();
        int number;
        do {
            number = r.nextInt(9);
        } while (usedColors.contains(number));
        usedColors.add(number);
        switch (number) {
            case 0: return Color.BLACK;
            case 1: return Color.BLUE;
            case 2: return Color.CYAN;
            case 3: return Color.DKGRAY;
            case 4: return Color.GRAY;
            case 5: return Color.GREEN;
            case 6: return Color.MAGENTA;
            case 7: return Color.RED;
            default: return Color.YELLOW;
        }
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
