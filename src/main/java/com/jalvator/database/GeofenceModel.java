/*
 * ActiveAndroid table Geofence, keyed by _id. It stores a geofence id with latitude, longitude and
 * radius as primitive doubles, so an unset value reads as 0.0, not null.
 */
package com.jalvator.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_id", name = "Geofence")
public class GeofenceModel extends Model {

    @Column(name = "GeofenceId")
    public String geofenceId;

    @Column(name = "Latitude")
    public double latitude;

    @Column(name = "Longitude")
    public double longitude;

    @Column(name = "Radius")
    public double radius;

    public String getGeofenceId() {
        return geofenceId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getRadius() {
        return radius;
    }
}
