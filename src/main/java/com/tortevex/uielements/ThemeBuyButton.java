/*
 * A buy-style button that draws the theme's buy colors unless XML attributes override them. Each
 * constructor gets the provider, resolves the colors, then applies them together with a
 * density-scaled minimum width and centered text.
 */
package com.tortevex.uielements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.tortevex.ThemeAttributes;
import com.tortevex.theme.ThemeProvider;

public class ThemeBuyButton extends Button
{
    private ThemeProvider theme;
    private int textColor;
    private int backgroundColor;
    
    public ThemeBuyButton(final Context context, final AttributeSet set) {
        super(context, set);
        this.theme = ThemeProvider.getInstance();
        this.readAttributes(set);
        this.applyColors();
    }
    
    public ThemeBuyButton(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.theme = ThemeProvider.getInstance();
        this.readAttributes(set);
        this.applyColors();
    }
    
    /**
     * The minimum width of 50 dp is turned into pixels with rounding to the nearest whole pixel.
     * At density 2.0 this gives 50 × 2 + 0.5 = 100.5, truncated to 100 px. At density 1.5 it gives
     * 75.5, truncated to 75 px. The padding stays in raw pixels.
     */
    private void applyColors() {
        this.setMinWidth((int)(50.0f * this.getContext().getResources().getDisplayMetrics().density + 0.5f));
        this.setGravity(Gravity.CENTER);
        this.setPadding(0, 5, 0, 5);
        this.setTextColor(this.textColor);
        this.setBackgroundColor(this.backgroundColor);
    }
    
    /**
     * The text color comes from attribute index STATE_ON and the background from STATE_OFF. Each
     * defaults to the theme's buy color, and the recycle call returns the pooled array.
     */
    private void readAttributes(final AttributeSet set) {
        final TypedArray attributes = this.getContext().obtainStyledAttributes(set, ThemeAttributes.STATE_IDS);
        final int themeTextColor = Color.parseColor(this.theme.getTheme().getButtonBuyTextColor());
        final int themeBackgroundColor = Color.parseColor(this.theme.getTheme().getButtonBuyBackgroundColor());
        this.textColor = attributes.getColor(ThemeAttributes.STATE_ON, themeTextColor);
        this.backgroundColor = attributes.getColor(ThemeAttributes.STATE_OFF, themeBackgroundColor);
        attributes.recycle();
    }
}
