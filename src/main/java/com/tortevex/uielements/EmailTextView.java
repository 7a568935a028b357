/*
 * A themed text view that always shows the theme's email text color.
 */
package com.tortevex.uielements;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class EmailTextView extends ThemeTextView
{
    public EmailTextView(final Context context, final AttributeSet set) {
        super(context, set);
    }
    
    public EmailTextView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
    }
    
    /**
     * This override runs from the ThemeTextView constructor, before this subclass finishes
     * constructing. That is safe only because it reads nothing but the inherited theme, which the
     * parent assigns first. The parent's color is applied, then replaced.
     */
    @Override
    public final void applyTheme() {
        super.applyTheme();
        this.setTextColor(Color.parseColor(this.theme.getTheme().getEmailTextColor()));
    }
}
