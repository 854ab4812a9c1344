/*
 * Holds a user's details as strings: ResponseParser fills one from a login reply and stores it
 * through UserInfoStore, and SocketClient reads the stored user's code for its opening request.
 */
package com.brivoto.model;

public final class UserInfo {
	private String userId;
    private String email;
    private String name;
    private String tel;
    private String age;
    private String gender;
    /**
     * No method of this class assigns code, so getCode returns null on an instance built only
     * through these setters.
     */
    private String code;

    public final void setTel(String tel) {
        this.tel = tel;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setAge(String age) {
        this.age = age;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getAge() {
        return this.age;
    }

    public final String getTel() {
        return this.tel;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getName() {
        return this.name;
    }

    public final String getGender() {
        return this.gender;
    }

    public final String getCode() {
        return this.code;
    }
}
