/*
 * Server record that is both an ORMLite row of the ServerModel table and an Android Parcelable.
 * writeToParcel and the private Parcel constructor move the same ten fields in the same order, and
 * CREATOR hands parcels to that constructor. setDistance computes the haversine distance in
 * kilometres from a given point to the stored coordinates, rounding intermediate values to six
 * decimals through saveBefore6. getDistance then reports that value rounded to one decimal.
 * Latitude and longitude must be set before setDistance is called.
 */
package com.huawei.acceptance.datacommon.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 服务器实体类
 */
@DatabaseTable(tableName = "ServerModel")
public class ServerModel implements Parcelable {
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;
    @DatabaseField(canBeNull = true, columnName = "name")
    private String name;
    @DatabaseField(canBeNull = true, columnName = "host")
    private String host;
    @DatabaseField(canBeNull = true, columnName = "latitude")
    private double latitude;
    @DatabaseField(canBeNull = true, columnName = "longitude")
    private double longitude;
    /**
     * These columns are not nullable, so an insert fails while sponsor, url or country is null;
     * url2 starts non-null so an unset value still passes.
     */
    @DatabaseField(canBeNull = false, columnName = "sponsor")
    private String sponsor;
    @DatabaseField(canBeNull = false, columnName = "url")
    private String url;
    @DatabaseField(canBeNull = false, columnName = "url2")
    private String url2 = "";
    @DatabaseField(canBeNull = false, columnName = "country")
    private String country;
    /**
     * Holds the unrounded kilometre result of setDistance; rounding happens only in getDistance.
     */
    @DatabaseField(canBeNull = false, columnName = "distance")
    private double distance;

    /**
     * Reads fields in exactly the order and types writeToParcel writes them; any mismatch would
     * shift every later value.
     */
    private ServerModel(Parcel parcel) {
        id = parcel.readInt();
        name = parcel.readString();
        host = parcel.readString();
        latitude = parcel.readDouble();
        longitude = parcel.readDouble();
        sponsor = parcel.readString();
        url = parcel.readString();
        url2 = parcel.readString();
        country = parcel.readString();
        distance = parcel.readDouble();
    }

    public ServerModel() {
    }

    @Override
    public int describeContents() {
        // 0 signals that the parcel holds no file descriptors.
        return 0;
    }

    public String getCountry() {
        return country;
    }

    /**
     * BigDecimal.valueOf uses the double's shortest decimal string, so 12.35 becomes 12.4 and
     * 12.34 becomes 12.3 with half-up rounding.
     */
    public Double getDistance() {
        return BigDecimal.valueOf(distance).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    public String getHost() {
        return host;
    }

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl2() {
        return url2;
    }

    /**
     * Building the BigDecimal from String.valueOf avoids the long binary expansion of the double;
     * 0.12345678 becomes 0.123457, and NaN or infinite input throws NumberFormatException.
     */
    public double saveBefore6(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(6, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * The parameters shadow the fields, so this.latitude and this.longitude are the stored server
     * coordinates and the arguments are the other point.
     */
    public void setDistance(double latitude, double longitude) {
        // With a radius of 6371 km, the central angle times the radius gives kilometres.
        double equatorRadius = 6371;
        double dpLat = saveBefore6(Math.toRadians(latitude - this.latitude));
        double dpLong = saveBefore6(Math.toRadians(longitude - this.longitude));
        // Haversine term: sin²(Δlat/2) plus cos(lat1)·cos(lat2)·sin²(Δlong/2); for points (0,0)
        // and (0,1), dpLong is 0.017453 and a rounds to 0.000076.
        double centerAngelA = saveBefore6(
                Math.sin(dpLat / 2) * Math.sin(dpLat / 2) + Math.cos(Math.toRadians(this.latitude))
                        * Math.cos(Math.toRadians(latitude)) * Math.sin(dpLong / 2)
                        * Math.sin(dpLong / 2));
        // Continuing the example, c is 2·atan2(√0.000076, √0.999924), rounded to 0.017436, so
        // distance is about 111.08 km instead of the unrounded 111.19.
        double centerAngelC = saveBefore6(2 * Math.atan2(Math.sqrt(centerAngelA),
                Math.sqrt(1 - centerAngelA)));
        distance = equatorRadius * centerAngelC;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    @Override
    public String toString() {
        // Prints the raw stored distance, not the one-decimal value that getDistance returns.
        return "ServerModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", host='" + host + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", sponsor='" + sponsor + '\'' +
                ", url='" + url + '\'' +
                ", url2='" + url2 + '\'' +
                ", country='" + country + '\'' +
                ", distance=" + distance +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here is the contract the Parcel constructor reads back, so both must
        // change together.
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(host);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeString(sponsor);
        parcel.writeString(url);
        parcel.writeString(url2);
        parcel.writeString(country);
        parcel.writeDouble(distance);
    }

    /**
     * Android finds this public static field named CREATOR by reflection to rebuild instances and
     * arrays from parcels.
     */
    public static final Parcelable.Creator<ServerModel> CREATOR = new Creator<ServerModel>() {

        @Override
        public ServerModel createFromParcel(Parcel parcel) {
            return new ServerModel(parcel);
        }

        @Override
        public ServerModel[] newArray(int size) {
            return new ServerModel[size];
        }

    };
}
