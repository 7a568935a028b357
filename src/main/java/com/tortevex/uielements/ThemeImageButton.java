/*
 * An image button that fetches the shared theme provider when it is built. Neither constructor
 * sets any color on the view.
 */
package com.tortevex.uielements;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.tortevex.theme.ThemeProvider;

public class ThemeImageButton extends ImageButton
{
    private ThemeProvider theme;
    
    public ThemeImageButton(final Context context, final AttributeSet set) {
        super(context, set);
        this.theme = ThemeProvider.getInstance();
    }
    
    public ThemeImageButton(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.theme = ThemeProvider.getInstance();
    }
}
