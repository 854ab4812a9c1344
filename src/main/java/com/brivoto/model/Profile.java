package com.brivoto.model;

public final class Profile {
    private String name;
    private String phone;
    private String address;
    private String remark;
    private String status;
    private String code;

    public final void setPhone(String str) {
        this.phone = str;
    }

    public final void setRemark(String str) {
        this.remark = str;
    }

    public final void setCode(String str) {
        this.code = str;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setAddress(String str) {
        this.address = str;
    }

    public final void setStatus(String str) {
        this.status = str;
    }

    public final String getName() {
        return this.name;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getCode() {
        return this.code;
    }
}
