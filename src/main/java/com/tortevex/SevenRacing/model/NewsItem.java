package com.tortevex.SevenRacing.model;

/**
 * A simple item holding a title
 */
public final class NewsItem
{
    private String title;

    /**
     * Leaves the title null, so getTitle returns null.
     */
    public NewsItem()
    {
    }

    public NewsItem(final String title)
    {
        this.title = title;
    }
    
    public String getTitle()
    {
        return this.title;
    }
}
