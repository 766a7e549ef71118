package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location), which no
 * registry serves: receives the result of a LocationClient request.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
