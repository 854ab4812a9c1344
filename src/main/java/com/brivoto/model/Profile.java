/*
 * Carries a named location as text: name, phone, address and remark plus longitude and latitude as
 * strings, with no parsing or range check. Every field starts as null; phone, address and remark
 * have setters only, while name and both coordinates can also be read back.
 */
package com.brivoto.model;

public final class Profile {
    private String name;
    private String phone;
    private String address;
    private String remark;
    private String longitude;
    private String latitude;

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public final String getName() {
        return this.name;
    }

    public final String getLongitude() {
        return this.longitude;
    }

    public final String getLatitude() {
        return this.latitude;
    }
}
