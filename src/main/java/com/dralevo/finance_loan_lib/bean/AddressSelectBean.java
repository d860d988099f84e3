/*
 * Holds one picked location: province, city and district names, a title string, and latitude and
 * longitude as doubles, with plain accessors.
 */
package com.dralevo.finance_loan_lib.bean;

/**
 * AddressSelectBean
 */
public class AddressSelectBean {
    private String province;
    private String city;
    private String district;
    private String addressTitle;
    /**
     * lat and lng are primitive doubles, so an unset position reads as 0.0, 0.0, which is itself a
     * valid coordinate. These fields alone cannot show that no position was set.
     */
    private double lat;
    private double lng;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public void setAddressTitle(String addressTitle) {
        this.addressTitle = addressTitle;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
