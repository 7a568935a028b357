package com.tortevex.SevenRacing.model;

/**
 * Mutable holder for one broadcast listing. The upcoming and past flags can only be set to true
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
    private String        thumbnailUrl;
    private String        category;
    private String        nid;
    private String        streamUrl;
    private String        description;
    private String        eventName;
    private String        startDate;

    private boolean        past;
    private boolean        upcoming;
    private boolean        live;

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
     * @param eventName
     *            the eventName to set
     */
    public void setEventName(String eventName)
    {
        this.eventName = eventName;
    }

    /**
     * @param live
     *            the live to set
     */
    public void setLive(boolean live)
    {
        this.live = live;
    }

    public boolean isLive()
    {
        return this.live;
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
     * @return the eventName
     */
    public String getEventName()
    {
        return this.eventName;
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
     * @return the streamUrl
     */
    public String getStreamUrl()
    {
        return this.streamUrl;
    }

    /**
     * @param nid
     *            the nid to set
     */
    public void setNid(String nid)
    {
        this.nid = nid;
    }

    /**
     * @return the nid
     */
    public String getNid()
    {
        return this.nid;
    }

    /**
     * @param startDate
     *            the startDate to set
     */
    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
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
     * @return the thumbnailUrl
     */
    public String getThumbnailUrl()
    {
        return this.thumbnailUrl;
    }

    /**
     * @param programTitle
     *            the programTitle to set
     */
    public void setProgramTitle(String programTitle)
    {
        this.programTitle = programTitle;
    }

    public boolean isUpcoming()
    {
        return this.upcoming;
    }

    /**
     * One-way: once set, isUpcoming stays true for the life of this object.
     */
    public void markUpcoming()
    {
        this.upcoming = true;
    }

    public void markPast()
    {
        this.past = true;
    }

    /**
     * @param thumbnailUrl
     *            the thumbnailUrl to set
     */
    public void setThumbnailUrl(String thumbnailUrl)
    {
        this.thumbnailUrl = thumbnailUrl;
    }
}
