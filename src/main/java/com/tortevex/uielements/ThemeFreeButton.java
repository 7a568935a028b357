/*
 * A free-style button colored from the theme's free colors, which the view's XML attributes can
 * override. It follows the same order as the other themed buttons: get the provider, resolve the
 * attribute colors, then apply them with a minimum width scaled to screen density.
 */
package com.tortevex.uielements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import com.tortevex.ThemeAttributes;
import com.tortevex.theme.ThemeProvider;

public class ThemeFreeButton extends Button
{
    private ThemeProvider theme;
    private int textColor;
    private int backgroundColor;
    
    public ThemeFreeButton(final Context context, final AttributeSet set) {
        super(context, set);
        this.theme = ThemeProvider.getInstance();
        this.readAttributes(set);
        this.applyColors();
    }
    
    public ThemeFreeButton(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.theme = ThemeProvider.getInstance();
        this.readAttributes(set);
        this.applyColors();
    }
    
    /**
     * The minimum width is 50 dp in pixels, rounded. At density 3.0 this gives 150.5, truncated to
     * 150 px. Unlike the buy button, this one keeps the default gravity.
     */
    private void applyColors() {
        this.setMinWidth((int)(50.0f * this.getContext().getResources().getDisplayMetrics().density + 0.5f));
        this.setPadding(0, 5, 0, 5);
        this.setTextColor(this.textColor);
        this.setBackgroundColor(this.backgroundColor);
    }
    
    /**
     * Attribute STATE_ON gives the text color and attribute STATE_OFF gives the background. Each
     * falls back to the free-button theme color when absent.
     */
    private void readAttributes(final AttributeSet set) {
        final TypedArray attributes = this.getContext().obtainStyledAttributes(set, ThemeAttributes.STATE_IDS);
        final int themeTextColor = Color.parseColor(this.theme.getTheme().getButtonFreeTextColor());
        final int themeBackgroundColor = Color.parseColor(this.theme.getTheme().getButtonFreeBackgroundColor());
        this.textColor = attributes.getColor(ThemeAttributes.STATE_ON, themeTextColor);
        this.backgroundColor = attributes.getColor(ThemeAttributes.STATE_OFF, themeBackgroundColor);
        attributes.recycle();
    }
}
