package com.solsaren.imusim

/**
 * Stops geo tracking; it is a no-op until geoTracker is initialised.
 */
class StopGeoTrackingAction(private val service: ImuBleForegroundService) : () -> Unit {
    override fun invoke() {
        // geoTracker is lateinit; skip silently while it is not set up yet
        val tracker = try {
            service.geoTracker
        } catch (e: UninitializedPropertyAccessException) {
            return
        }
        tracker.stop()
    }
}
