/*
 * Declares the device identity, system, product and tracking-flag queries that an implementation
 * must supply.
 */
package unnamed;

public interface DeviceInfo {

    String getUdid();

    String getSystemName();

    String getSystemVersion();

    String getProductName();

    String getProductVersion();

    boolean isTrackingEnabled();

}
