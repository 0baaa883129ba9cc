/*
 * Gson-mapped geofence value, built either from raw numbers or from a stored GeofenceModel. Its
 * fields are boxed Doubles, so a deserialized object can lack a value, and isValid detects that.
 * Equality and hashing both depend on the geofence id.
 */
package com.jalvator.api.model;

import com.jalvator.database.GeofenceModel;
import com.jalvator.util.StringHelper;
import com.google.gson.annotations.SerializedName;

public class Geofence {

    @SerializedName("geofenceId")
    private String geofenceId;

    @SerializedName("latitude")
    private Double latitude;

    @SerializedName("longitude")
    private Double longitude;

    @SerializedName("radius")
    private Double radius;

    public Geofence(String geofenceId, double latitude, double longitude, double radius) {
        this.geofenceId = geofenceId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    /**
     * Copies a stored row whose primitive doubles box to non-null values, so only the id can be
     * null on this path.
     */
    public Geofence(GeofenceModel model){
        this.geofenceId = model.getGeofenceId();
        this.latitude = model.getLatitude();
        this.longitude = model.getLongitude();
        this.radius = model.getRadius();
    }

    public String getGeofenceId() {
        return geofenceId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getRadius() {
        return radius;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, which equals also requires to match, so equal objects share a hash.
        // A null id hashes to 0.
        if (geofenceId == null) {
            return 0;
        }
        return geofenceId.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Geofence)) {
            return false;
        }
        Geofence otherGeofence = (Geofence) o;
        // Both sides must be valid. Double.compare then checks each number and treats 0.0 and -0.0
        // as different.
        return isValid()
                && otherGeofence.isValid()
                && StringHelper.areEqual(this.geofenceId, otherGeofence.geofenceId)
                && Double.compare(this.latitude, otherGeofence.latitude) == 0
                && Double.compare(this.longitude, otherGeofence.longitude) == 0
                && Double.compare(this.radius, otherGeofence.radius) == 0;
    }

    public boolean isValid() {
        return geofenceId != null
                && latitude != null
                && longitude != null
                && radius != null;
    }
}
