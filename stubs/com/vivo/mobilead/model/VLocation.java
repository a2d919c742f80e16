// Stand-in for the ad SDK's public API (outside code, not served): a location the app may hand the SDK (VCustomController.getLocation); latitude and longitude.
package com.vivo.mobilead.model;

public class VLocation {
    private final double latitude;
    private final double longitude;

    public VLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
