package com.brivoto.model;

public final class MailItem {
    private String sender;
    private String sendTime;
    private String category;
    private String title;
    private String content;
    private String detailUrl;

    private String readFlag;
    private String id;
    private String attachment;

    public final void setDetailUrl(String str) {
        this.detailUrl = str;
    }

    public final void setContent(String str) {
        this.content = str;
    }

    public final void setId(String str) {
        this.id = str;
    }

    public final void setCategory(String str) {
        this.category = str;
    }

    public final void setAttachment(String str) {
        this.attachment = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setSendTime(String str) {
        this.sendTime = str;
    }

    public final void setReadFlag(String str) {
        this.readFlag = str;
    }

    public final void setSender(String str) {
        this.sender = str;
    }

    public final String getSender() {
        return this.sender;
    }

    public final String getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSendTime() {
        return this.sendTime;
    }

    public final String getDetailUrl() {
        return this.detailUrl;
    }

    public final String getReadFlag() {
        return this.readFlag;
    }

    public final String getContent() {
        return this.content;
    }
}
