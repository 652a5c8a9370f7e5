package com.solsaren.imusim

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

/** Tracks the phone's position on [LocationManager]; each fix reaches the callbacks as `onGeoFix`. */
class GeoTracker(private val service: ImuBleForegroundService) : LocationListener {
    /**
     * The service builds this only once ACCESS_FINE_LOCATION is granted.
     */
    private val locations = service.getSystemService(LocationManager::class.java)!!

    /** [boost] asks for a fix every second instead of every ten. */
    fun start(boost: Boolean) {
        // A minimum distance of 0 means updates are paced by time alone; they arrive on the main
        // looper, like the service's main queues.
        locations.requestLocationUpdates(
            LocationManager.GPS_PROVIDER, if (boost) 1_000L else 10_000L, 0f, this, Looper.getMainLooper(),
        )
    }

    fun stop() = locations.removeUpdates(this)

    /** A known position (for example the machine's site) that counts as a fix. */
    fun seedAnchor(lat: Double, lon: Double) = report(lat, lon)

    override fun onLocationChanged(location: Location) = report(location.latitude, location.longitude)

    /**
     * Every registered client gets each fix, whether it came from GPS or from an anchor.
     */
    private fun report(lat: Double, lon: Double) = service.foreachCallback { it.onGeoFix(lat, lon) }
}
