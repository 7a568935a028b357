/*
 * A button colored from the active theme, which can be overridden per view by XML attributes. Each
 * constructor must fetch the theme provider before readAttributes, because the fallback colors
 * come from it. It must also read the attributes before applyColors, which applies the resolved
 * ints.
 */
package com.tortevex.uielements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import com.tortevex.ThemeAttributes;
import com.tortevex.theme.ThemeProvider;

public class ThemeButton extends Button
{
    private ThemeProvider theme;
    private int textColor;
    private int backgroundColor;
    
    public ThemeButton(final Context context, final AttributeSet set) {
        super(context, set);
        this.theme = ThemeProvider.getInstance();
        this.readAttributes(set);
        this.applyColors();
    }
    
    public ThemeButton(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.theme = ThemeProvider.getInstance();
        this.readAttributes(set);
        this.applyColors();
    }
    
    /**
     * The minimum width and height are set to zero to drop the default button minimums, so the
     * 10/5 pixel padding alone sets the button's size around its text.
     */
    private void applyColors() {
        this.setMinWidth(0);
        this.setMinHeight(0);
        this.setPadding(10, 5, 10, 5);
        this.setTextColor(this.textColor);
        this.setBackgroundColor(this.backgroundColor);
    }
    
    /**
     * The styled attribute at index STATE_ON sets the text color, and the one at STATE_OFF sets
     * the background. Each falls back to the theme's parsed button color when the XML leaves it
     * unset. The TypedArray is recycled because it is a pooled object.
     */
    private void readAttributes(final AttributeSet set) {
        final TypedArray attributes = this.getContext().obtainStyledAttributes(set, ThemeAttributes.STATE_IDS);
        final int themeTextColor = Color.parseColor(this.theme.getTheme().getButtonTextColor());
        final int themeBackgroundColor = Color.parseColor(this.theme.getTheme().getButtonBackgroundColor());
        this.textColor = attributes.getColor(ThemeAttributes.STATE_ON, themeTextColor);
        this.backgroundColor = attributes.getColor(ThemeAttributes.STATE_OFF, themeBackgroundColor);
        attributes.recycle();
    }
}
