/*
 * One card row, written by the channel reader and read by ChatAdapter, which shows only its title,
 * as a button.
 */
package com.dalrinex.sdk.model;

import com.dalrinex.sdk.database.DaoSession;

/** A card offered under an assistant's message, stored in table RECOMMENDATION. */
public class Recommendation {
    private String recId;
    /**
     * header and imageUrl may be null; they are stored as received.
     */
    private String header;
    private String title;
    private String imageUrl;
    /**
     * The id of the chat line the card belongs to. ChatAdapter looks cards up by this value, so it
     * must equal that line's messageId.
     */
    private String messageId;
    private transient DaoSession daoSession;

    public Recommendation() {
    }

    public Recommendation(String recId, String header, String title, String imageUrl, String messageId) {
        this.recId = recId;
        this.header = header;
        this.title = title;
        this.imageUrl = imageUrl;
        this.messageId = messageId;
    }

    public void setDaoSession(DaoSession daoSession) { this.daoSession = daoSession; }
    public String getRecId() { return recId; }
    public void setRecId(String recId) { this.recId = recId; }
    public String getHeader() { return header; }
    public void setHeader(String header) { this.header = header; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
}
