/*
 * Plain holder of one city name, set and read with no checks.
 */
package com.mitano.chinanews.module.entity;

/**
 * A city of the city page's grid.
 */
public class CityEntity {
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
