package com.brivoto.model;

public final class UserInfo {
	private String userId;
    private String email;
    private String account;
    private String nickname;
    private String address;
    private String gender;
    private String code;

    public final void setNickname(String str) {
        this.nickname = str;
    }

    public final void setEmail(String str) {
        this.email = str;
    }

    public final void setAddress(String str) {
        this.address = str;
    }

    public final void setAccount(String str) {
        this.account = str;
    }

    public final void setGender(String str) {
        this.gender = str;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final void setUserId(String s) {
        this.userId = s;
    }

    public final String getAccount() {
        return this.account;
    }

    public final String getGender() {
        return this.gender;
    }

    public final String getCode() {
        return this.code;
    }
}
