/*
 * A linear layout whose background is the theme's background color. It has only the two-argument
 * constructor that layout inflation uses.
 */
package com.tortevex.uielements;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tortevex.theme.ThemeProvider;

public class ThemeLinearLayout extends LinearLayout
{
    private ThemeProvider theme;
    
    public ThemeLinearLayout(final Context context, final AttributeSet set) {
        super(context, set);
        this.theme = ThemeProvider.getInstance();
        this.setBackgroundColor(Color.parseColor(this.theme.getTheme().getBackgroundColor()));
    }
}
