/*
 * An edit field that takes its text and background colors only from the active theme, with no
 * per-view attributes. It applies them once, when the view is built.
 */
package com.tortevex.uielements;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.EditText;

import com.tortevex.theme.ThemeProvider;

public class ThemeEditText extends EditText
{
    private ThemeProvider theme;
    
    public ThemeEditText(final Context context, final AttributeSet set) {
        super(context, set);
        this.theme = ThemeProvider.getInstance();
        this.applyColors();
    }
    
    public ThemeEditText(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.theme = ThemeProvider.getInstance();
        this.applyColors();
    }
    
    /**
     * The call to setBackgroundColor replaces the field's default background drawable with a flat
     * color. Both getters must return strings that parse, or construction throws.
     */
    private void applyColors() {
        this.setTextColor(Color.parseColor(this.theme.getTheme().getEditTextTextColor()));
        this.setBackgroundColor(Color.parseColor(this.theme.getTheme().getEditTextBackground()));
    }
}
