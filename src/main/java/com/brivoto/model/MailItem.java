/*
 * Holds one mailbox record as plain strings that are set and read one field at a time; no value is
 * checked or converted, and each field stays null until its setter runs.
 */
package com.brivoto.model;

public final class MailItem {
    private String rowId;
    private String userTel;
    private String userPwd;
    /**
     * MailAdapter shows cabAddress only; cabNo and boxNo are kept apart from it and are not
     * combined or checked against each other.
     */
    private String cabNo;
    private String cabAddress;
    private String boxNo;

    /**
     * MailAdapter treats only the exact string "1" as opened; any other value, null included,
     * counts as not opened.
     */
    private String isOpened;
    private String lsh;
    private String belong;

    public final void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public final void setCabAddress(String cabAddress) {
        this.cabAddress = cabAddress;
    }

    public final void setLsh(String lsh) {
        this.lsh = lsh;
    }

    public final void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public final void setBelong(String belong) {
        this.belong = belong;
    }

    public final void setCabNo(String cabNo) {
        this.cabNo = cabNo;
    }

    public final void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public final void setIsOpened(String isOpened) {
        this.isOpened = isOpened;
    }

    public final void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public final String getRowId() {
        return this.rowId;
    }

    public final String getLsh() {
        return this.lsh;
    }

    public final String getCabNo() {
        return this.cabNo;
    }

    public final String getUserTel() {
        return this.userTel;
    }

    public final String getBoxNo() {
        return this.boxNo;
    }

    public final String getIsOpened() {
        return this.isOpened;
    }

    public final String getCabAddress() {
        return this.cabAddress;
    }
}
