/*
 * A serializable record of one chat line. It is carried as an intent extra to MessageDbService and
 * stored and loaded through the MESSAGE table's DAO. All fields are boxed, so a missing value
 * stays null. ChatAdapter treats a null type as the assistant's line and a null isRecommendation
 * as a line without cards.
 */
package com.dalrinex.sdk.model;

import com.dalrinex.sdk.database.DaoSession;

import java.io.Serializable;

/**
 * A chat line, stored in table MESSAGE. type 1 is the user's own line, 0 the assistant's;
 * messageType 2 is a line with a list (listicle) under its text.
 */
public class ChatMessage implements Serializable {
    /**
     * Links the line to its Recommendation rows. MessageDbService skips a line whose id is null,
     * and the channel reader requires one.
     */
    private String messageId;
    private String message;
    /**
     * A value of 1 places the line on the right, and lastSentMessage also filters on 1.
     */
    private Integer type;
    private String category;
    private String sessionId;
    private String tipText;
    private Integer messageType;
    /**
     * The channel reader sets this when the item has a recommendations key, even an empty one. It
     * gates the card query in ChatAdapter.
     */
    private Boolean isRecommendation;
    /**
     * Always null for lines built by the channel reader.
     */
    private Double latitude;
    private Double longitude;
    private String picture;
    /**
     * Orders the stored history; the channel reader uses the current time when an item has none.
     */
    private Long timeStamp;
    private String listicle;
    /**
     * Because it is transient, it is not written when the message is serialized into an intent,
     * and it is null after deserialization.
     */
    private transient DaoSession daoSession;

    public ChatMessage() {
    }

    public ChatMessage(String messageId, String message, Integer type, String category, String sessionId, String tipText,
                       Integer messageType, Boolean isRecommendation, Double latitude, Double longitude, String picture,
                       Long timeStamp, String listicle) {
        this.messageId = messageId;
        this.message = message;
        this.type = type;
        this.category = category;
        this.sessionId = sessionId;
        this.tipText = tipText;
        this.messageType = messageType;
        this.isRecommendation = isRecommendation;
        this.latitude = latitude;
        this.longitude = longitude;
        this.picture = picture;
        this.timeStamp = timeStamp;
        this.listicle = listicle;
    }

    public void setDaoSession(DaoSession daoSession) { this.daoSession = daoSession; }
    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getTipText() { return tipText; }
    public void setTipText(String tipText) { this.tipText = tipText; }
    public Integer getMessageType() { return messageType; }
    public void setMessageType(Integer messageType) { this.messageType = messageType; }
    public Boolean getIsRecommendation() { return isRecommendation; }
    public void setIsRecommendation(Boolean isRecommendation) { this.isRecommendation = isRecommendation; }
    public Double getLatitude() { return latitude; }
    public void setLatitude(Double latitude) { this.latitude = latitude; }
    public Double getLongitude() { return longitude; }
    public void setLongitude(Double longitude) { this.longitude = longitude; }
    public String getPicture() { return picture; }
    public void setPicture(String picture) { this.picture = picture; }
    public Long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(Long timeStamp) { this.timeStamp = timeStamp; }
    public String getListicle() { return listicle; }
    public void setListicle(String listicle) { this.listicle = listicle; }
}
