package com.tortevex.SevenRacing.model;

/**
 * Mutable holder for one broadcast listing. The loaded and viewed flags can only be set to true
 * here; nothing in this class clears them.
 */
public final class BroadcastItem
{
    /**
     * Boxed, so getStartTime and getEndTime return null until they are set, and unboxing that
     * result into a long throws NullPointerException.
     */
    private Long  startTime;
    private Long  endTime;
    private String        programTitle;
    private String        channelName;
    private String        category;
    private String        url;
    private String        imageUrl;
    private String        description;
    private String        contentId;
    private String        streamUrl;

    private boolean        viewed;
    private boolean        loaded;
    private boolean        flagged;

    /**
     * @return the startTime
     */
    public Long getStartTime()
    {
        return this.startTime;
    }

    /**
     * @param startTime
     *            the startTime to set
     */
    public void setStartTime(long startTime)
    {
        // The primitive argument is boxed, so a start time set here is never null. endTime is
        // different, because its setter accepts null.
        this.startTime = startTime;
    }

    /**
     * @param endTime
     *            the endTime to set
     */
    public void setEndTime(Long endTime)
    {
        this.endTime = endTime;
    }

    /**
     * @param contentId
     *            the contentId to set
     */
    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    /**
     * @param flagged
     *            the flagged to set
     */
    public void setFlagged(boolean flagged)
    {
        this.flagged = flagged;
    }

    public boolean isFlagged()
    {
        return this.flagged;
    }

    /**
     * @return the endTime
     */
    public Long getEndTime()
    {
        return this.endTime;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * @return the contentId
     */
    public String getContentId()
    {
        return this.contentId;
    }

    /**
     * @param imageUrl
     *            the imageUrl to set
     */
    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    /**
     * @return the imageUrl
     */
    public String getImageUrl()
    {
        return this.imageUrl;
    }

    /**
     * @param url
     *            the url to set
     */
    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * @return the url
     */
    public String getUrl()
    {
        return this.url;
    }

    /**
     * @param streamUrl
     *            the streamUrl to set
     */
    public void setStreamUrl(String streamUrl)
    {
        this.streamUrl = streamUrl;
    }

    /**
     * @return the programTitle
     */
    public String getProgramTitle()
    {
        return this.programTitle;
    }

    /**
     * @param category
     *            the category to set
     */
    public void setCategory(String category)
    {
        this.category = category;
    }

    /**
     * @return the channelName
     */
    public String getChannelName()
    {
        return this.channelName;
    }

    /**
     * @param programTitle
     *            the programTitle to set
     */
    public void setProgramTitle(String programTitle)
    {
        this.programTitle = programTitle;
    }

    public boolean isLoaded()
    {
        return this.loaded;
    }

    /**
     * One-way: once set, isLoaded stays true for the life of this object.
     */
    public void markLoaded()
    {
        this.loaded = true;
    }

    public void markViewed()
    {
        this.viewed = true;
    }

    /**
     * @param channelName
     *            the channel name to set
     */
    public void setChannelName(String channelName)
    {
        this.channelName = channelName;
    }
}
