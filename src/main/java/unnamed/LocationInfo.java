/*
 * Serializable value holder for one location fix, filled field by field from a BDLocation by
 * LocationHelper.fromBDLocation and stored by LocationHelper.saveLocation. Only some fields have
 * getters, and toString prints every field.
 */
package unnamed;

import java.io.Serializable;

public class LocationInfo implements Serializable {

    /**
     * A fixed serial version keeps serialized copies readable across compatible field changes.
     * Changing it makes existing serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = -5221046885785395028L;
    private double altitude;//高度
    private double latitude;
    private double longitude;
    /**
     * Holds the value of BDLocation.getOperators, which fromBDLocation maps here.
     */
    private int operations;
    private int satelliteNumber;
    /**
     * Kept as the string BDLocation returns; it is not parsed.
     */
    private String time;
    private int locType;//定位类型

    /**
     * Radius taken from BDLocation.getRadius and stored as a float.
     */
    private float radius;
    /**
     * There is no setter, so fromBDLocation leaves this at 0.
     */
    private float speed;
    private float direction;
    private String addr;
    private String cityName;
    private String cityCode;
    /**
     * The coordinate type as reported by the fix; LocationHelper requests bd09ll.
     */
    private String coorType;
    private String countryCode;
    private String countryName;
    private String floor;
    private String district;
    /**
     * weather and temp have no setters, so they print as null unless they were restored from a
     * serialized copy.
     */
    private String weather;
    private String temp;
    private String street;
    private String streetNumber;
    private String province;

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * The address has a setter only, so within this class it is read back only through toString.
     */
    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * fromBDLocation passes the operators value here.
     */
    public void setOperations(int operations) {
        this.operations = operations;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setSatelliteNumber(int satelliteNumber) {
        this.satelliteNumber = satelliteNumber;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Receives BDLocation.getLocType unchanged.
     */
    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * Altitude is one of the few numeric fields that can be both set and read.
     */
    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
    public double getAltitude() {
        return altitude;
    }

    @Override
    public String toString() {
        // Lists every field, including those without getters, and prints weather under the label
        // mWeather.
        return "LocationInfo{" +
                "time='" + time + '\'' +
                ", altitude=" + altitude +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", radius=" + radius +
                ", speed=" + speed +
                ", satelliteNumber=" + satelliteNumber +
                ", direction=" + direction +
                ", addr='" + addr + '\'' +
                ", operations=" + operations +
                ", cityName='" + cityName + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", coorType='" + coorType + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", countryName='" + countryName + '\'' +
                ", floor='" + floor + '\'' +
                ", district='" + district + '\'' +
                ", mWeather='" + weather + '\'' +
                ", temp='" + temp + '\'' +
                ", street='" + street + '\'' +
                ", streetNumber='" + streetNumber + '\'' +
                ", locType=" + locType +
                ", province='" + province + '\'' +
                '}';
    }
}
