package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location), which no registry serves:
 * one location result. Without Baidu's service there is no address; LocType tells whether a
 * position came from the system (161) or none was found (62), as Baidu's codes do.
 */
public class BDLocation {
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeCriteriaException = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final float radius;
    private final String time;
    private final String coorType;

    BDLocation(int locType, double latitude, double longitude, double altitude, float radius, String time, String coorType) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.radius = radius;
        this.time = time;
        this.coorType = coorType;
    }

    public int getLocType() { return locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public double getAltitude() { return altitude; }
    public float getRadius() { return radius; }
    public String getTime() { return time; }
    public String getCoorType() { return coorType; }
    public float getDirection() { return 0f; }
    public int getSatelliteNumber() { return 0; }
    public int getOperators() { return 0; }
    public String getAddrStr() { return ""; }
    public String getCityCode() { return ""; }
    public String getCity() { return ""; }
    public String getProvince() { return ""; }
    public String getCountryCode() { return ""; }
    public String getCountry() { return ""; }
    public String getFloor() { return ""; }
    public String getStreet() { return ""; }
    public String getStreetNumber() { return ""; }
    public String getDistrict() { return ""; }
}
