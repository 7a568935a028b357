/*
 * Holds one color scheme as hex color strings, one per UI role, such as page background, plain
 * text, edit fields, email text, the three button styles and two list-row shades. The constructor
 * fills every role with a default, so a new instance is usable without calling any setter. The
 * themed widgets read these strings through a shared provider and turn them into color ints with
 * Color.parseColor.
 */
package com.tortevex.bean;

public class ThemeBean
{
    private String mBackgroundColor;
    private String mTextColor;
    private String mButtonBackgroundColor;
    private String mButtonTextColor;
    private String mEditTextBackground;
    private String mEditTextTextColor;
    private String mEmailTextColor;
    private String mButtonBuyTextColor;
    private String mButtonBuyBackgroundColor;
    private String mButtonFreeTextColor;
    private String mButtonFreeBackgroundColor;
    private String mListRowBackground1;
    private String mListRowBackground2;
    
    /**
     * Each default uses the #RRGGBB form that Color.parseColor accepts. For example, the buy
     * button gets #333333 text on #f5d451, and the free button gets #ffffff text on #38d1c1.
     */
    public ThemeBean() {
        this.mBackgroundColor = "#000000";
        this.mTextColor = "#ffffff";
        this.mButtonBackgroundColor = "#ffffff";
        this.mButtonTextColor = "#000000";
        this.mEditTextBackground = "#ffffff";
        this.mEditTextTextColor = "#000000";
        this.mEmailTextColor = "#ff0000";
        this.mButtonBuyTextColor = "#333333";
        this.mButtonBuyBackgroundColor = "#f5d451";
        this.mButtonFreeTextColor = "#ffffff";
        this.mButtonFreeBackgroundColor = "#38d1c1";
        // The two list-row shades are kept as separate values so that neighbouring rows can
        // differ.
        this.mListRowBackground1 = "#1e232b";
        this.mListRowBackground2 = "#0f1318";
    }
    
    public String getBackgroundColor() {
        return this.mBackgroundColor;
    }
    
    public String getButtonBackgroundColor() {
        return this.mButtonBackgroundColor;
    }
    
    public String getButtonBuyBackgroundColor() {
        return this.mButtonBuyBackgroundColor;
    }
    
    public String getButtonBuyTextColor() {
        return this.mButtonBuyTextColor;
    }
    
    public String getButtonFreeBackgroundColor() {
        return this.mButtonFreeBackgroundColor;
    }
    
    public String getButtonFreeTextColor() {
        return this.mButtonFreeTextColor;
    }
    
    public String getButtonTextColor() {
        return this.mButtonTextColor;
    }
    
    public String getEditTextBackground() {
        return this.mEditTextBackground;
    }
    
    public String getEditTextTextColor() {
        return this.mEditTextTextColor;
    }
    
    public String getEmailTextColor() {
        return this.mEmailTextColor;
    }
    
    public String getListRowBackground1() {
        return this.mListRowBackground1;
    }
    
    public String getListRowBackground2() {
        return this.mListRowBackground2;
    }
    
    public String getTextColor() {
        return this.mTextColor;
    }
    
    /**
     * The setters store their argument without any check. A null or badly formed string is only
     * caught later, when a widget passes it to Color.parseColor and that call throws.
     */
    public void setBackgroundColor(final String mBackgroundColor) {
        this.mBackgroundColor = mBackgroundColor;
    }
    
    public void setButtonBackgroundColor(final String mButtonBackgroundColor) {
        this.mButtonBackgroundColor = mButtonBackgroundColor;
    }
    
    public void setButtonBuyBackgroundColor(final String mButtonBuyBackgroundColor) {
        this.mButtonBuyBackgroundColor = mButtonBuyBackgroundColor;
    }
    
    public void setButtonBuyTextColor(final String mButtonBuyTextColor) {
        this.mButtonBuyTextColor = mButtonBuyTextColor;
    }
    
    public void setButtonFreeBackgroundColor(final String mButtonFreeBackgroundColor) {
        this.mButtonFreeBackgroundColor = mButtonFreeBackgroundColor;
    }
    
    public void setButtonFreeTextColor(final String mButtonFreeTextColor) {
        this.mButtonFreeTextColor = mButtonFreeTextColor;
    }
    
    public void setButtonTextColor(final String mButtonTextColor) {
        this.mButtonTextColor = mButtonTextColor;
    }
    
    public void setEditTextBackground(final String mEditTextBackground) {
        this.mEditTextBackground = mEditTextBackground;
    }
    
    public void setEditTextTextColor(final String mEditTextTextColor) {
        this.mEditTextTextColor = mEditTextTextColor;
    }
    
    public void setEmailTextColor(final String mEmailTextColor) {
        this.mEmailTextColor = mEmailTextColor;
    }
    
    public void setListRowBackground1(final String mListRowBackground1) {
        this.mListRowBackground1 = mListRowBackground1;
    }
    
    public void setListRowBackground2(final String mListRowBackground2) {
        this.mListRowBackground2 = mListRowBackground2;
    }
    
    public void setTextColor(final String mTextColor) {
        this.mTextColor = mTextColor;
    }
}
