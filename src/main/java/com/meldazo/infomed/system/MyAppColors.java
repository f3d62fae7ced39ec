/*
 * Supplies one shared set of UI colors as public int fields. getInstance creates the instance on
 * first use and fills the fields through updateColors, which copies each value from a private
 * getter. Every getter returns a fixed color, either parsed from a hex string by Color.parseColor
 * or Color.WHITE. As a result, calling updateColors again restores the same values after a caller
 * has overwritten a field.
 */
package com.meldazo.infomed.system;

import android.graphics.Color;

public class MyAppColors {

    /**
     * Each field holds a packed ARGB int, and a six-digit hex string parses with full opacity.
     */
    public int colorMainTheme; // 63b5e5
    public int colorTopBarBackground;
    public int colorTopBarText;
    public int colorButtonDownloadBackground; // f9b000
    public int colorButtonDownloadText;
    public int colorButtonOpenMediaBackground;
    public int colorButtonOpenMediaText;
    public int colorProgressBar;
    public int colorPagesManagerBackground;
    public int colorPagesBackground;
    public int colorPagesText;
    public int colorNewsListBackground;
    public int colorNewsBackground;

    private static MyAppColors instance;
    /**
     * The first call creates and fills the instance, and later calls return that same object.
     */
    public static MyAppColors getInstance() {
        if(instance==null) {
            instance = new MyAppColors();
            instance.updateColors();
        }
        return instance;
    }
    /**
     * Private, so getInstance is the only way to obtain the colors.
     */
    private MyAppColors() {}

    public void updateColors() {

        colorMainTheme = getColorMainTheme();
        colorTopBarBackground = getColorTopBarBackground();
        colorTopBarText = getColorTopBarText();
        colorButtonDownloadBackground = getColorButtonDownloadBackground();
        colorButtonDownloadText = getColorButtonDownloadText();
        colorButtonOpenMediaBackground = getColorButtonOpenMediaBackground();
        colorButtonOpenMediaText = getColorButtonOpenMediaText();
        colorProgressBar = getColorProgressBar();
        colorPagesManagerBackground = getColorPagesManagerBackground();
        colorPagesBackground = getColorPagesBackground();
        colorPagesText = getColorPagesText();
        colorNewsListBackground = getColorNewsListBackground();
        colorNewsBackground = getColorNewsBackground();

    }

    /**
     * Shares its value with the open-media button background and the progress bar, so changing the
     * theme means editing all three.
     */
    private int getColorMainTheme() { // 63b5e5
        return Color.parseColor("#63b5e5");
    }

    private int getColorTopBarBackground() { // orange
        return Color.parseColor("#f39200");
    }

    private int getColorTopBarText() {
        return Color.WHITE;
    }

    private int getColorButtonDownloadBackground() { // f9b000
        return Color.parseColor("#f9b000");
    }

    private int getColorButtonDownloadText() {
        return Color.WHITE;
    }

    private int getColorButtonOpenMediaBackground() { // blue
        return Color.parseColor("#63b5e5");
    }

    private int getColorButtonOpenMediaText() {
        return Color.WHITE;
    }

    private int getColorProgressBar() { // blue 63b5e5
        return Color.parseColor("#63b5e5");
    }

    /**
     * Shares its value with the news list and news item backgrounds. parseColor throws
     * IllegalArgumentException for a malformed string, so edits to these literals must keep the
     * hash-plus-hex form.
     */
    private int getColorPagesManagerBackground() { // #bee4f9
        return Color.parseColor("#bee4f9");
    }

    private int getColorPagesBackground() { // bg
        return Color.parseColor("#ffffff");
    }

    private int getColorPagesText() { // text
        return Color.parseColor("#1a9ae3");
    }

    private int getColorNewsListBackground() { // #bee4f9
        return Color.parseColor("#bee4f9");
    }

    private int getColorNewsBackground() { // #bee4f9
        return Color.parseColor("#bee4f9");
    }


}
