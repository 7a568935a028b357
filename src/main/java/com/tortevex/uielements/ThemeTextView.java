/*
 * A text view whose color comes from its own XML attribute or, failing that, from the theme's text
 * color. The constructors resolve the color first and then call the overridable applyTheme. This
 * lets subclasses such as EmailTextView add to or replace the color after the base color is set.
 */
package com.tortevex.uielements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tortevex.ThemeAttributes;
import com.tortevex.theme.ThemeProvider;

public class ThemeTextView extends TextView
{
    /**
     * This field is protected so that subclass overrides of applyTheme can read the provider. It
     * is assigned before applyTheme runs during construction.
     */
    protected ThemeProvider theme;
    private int textColor;
    
    public ThemeTextView(final Context context, final AttributeSet set) {
        super(context, set);
        this.theme = ThemeProvider.getInstance();
        this.readAttributes(set);
        this.applyTheme();
    }
    
    public ThemeTextView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.theme = ThemeProvider.getInstance();
        this.readAttributes(set);
        this.applyTheme();
    }
    
    /**
     * Attribute index STATE_ON overrides the theme's text color. The resolved int is stored so
     * that applyTheme can apply it again later without parsing.
     */
    private void readAttributes(final AttributeSet set) {
        final TypedArray attributes = this.getContext().obtainStyledAttributes(set, ThemeAttributes.STATE_IDS);
        final int themeTextColor = Color.parseColor(this.theme.getTheme().getTextColor());
        this.textColor = attributes.getColor(ThemeAttributes.STATE_ON, themeTextColor);
        attributes.recycle();
    }
    
    /**
     * This method is public and is called from the constructor. Overrides therefore run before the
     * subclass's own fields are initialised.
     */
    public void applyTheme() {
        this.setTextColor(this.textColor);
    }
}
