package com.et.beans;

/**
 * The located city and province; the company lookup sends getDistrict() as the province.
 */
public class CityBean {

    private String city;
    private String district;

    public CityBean(String city, String district) {
        this.city = city;
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
