package com.solsaren.imusim

/**
 * Starts geo tracking with true; it does nothing until geoTracker is initialised.
 */
class StartGeoTrackingAction(private val service: ImuBleForegroundService) : () -> Unit {
    override fun invoke() {
        // geoTracker is lateinit; skip silently while it is not set up yet
        val tracker = try {
            service.geoTracker
        } catch (e: UninitializedPropertyAccessException) {
            return
        }
        tracker.start(true)
    }
}
