/*
 * Creates one ThemeProvider lazily on the first getInstance call and returns it from then on. Its
 * ThemeBean is made once in the constructor, so every caller reads and changes the same object.
 */
package com.tortevex.theme;

import com.tortevex.bean.ThemeBean;

/**
 * Holds the one ThemeBean that the theme widgets read their colors from.
 */
public class ThemeProvider
{
    private static ThemeProvider instance;
    private final ThemeBean theme;
    
    private ThemeProvider() {
        this.theme = new ThemeBean();
    }
    
    public static ThemeProvider getInstance() {
        if (instance == null) {
            instance = new ThemeProvider();
        }
        return instance;
    }
    
    public ThemeBean getTheme() {
        return this.theme;
    }
}
