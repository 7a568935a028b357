/*
 * A relative layout painted with the theme's background color. Both inflation constructors share
 * one helper, so the two paths stay the same.
 */
package com.tortevex.uielements;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tortevex.theme.ThemeProvider;

public class ThemeRelativeLayout extends RelativeLayout
{
    private ThemeProvider theme;
    
    public ThemeRelativeLayout(final Context context, final AttributeSet set) {
        super(context, set);
        this.theme = ThemeProvider.getInstance();
        this.applyBackground();
    }
    
    public ThemeRelativeLayout(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.theme = ThemeProvider.getInstance();
        this.applyBackground();
    }
    
    /**
     * The background is set once, when the view is built, so a later change to the theme is not
     * reflected here.
     */
    private void applyBackground() {
        this.setBackgroundColor(Color.parseColor(this.theme.getTheme().getBackgroundColor()));
    }
}
