package com.solsaren.imusim

/**
 * Seeds the geo tracker anchor with fixed coordinates captured at construction time.
 */
class SeedGeoAnchorAction(
    private val service: ImuBleForegroundService,
    private val lat: Double,
    private val lon: Double,
) : () -> Unit {
    override fun invoke() {
        // geoTracker is lateinit; skip silently while it is not set up yet
        val tracker = try {
            service.geoTracker
        } catch (e: UninitializedPropertyAccessException) {
            return
        }
        // Only reached once geoTracker is initialised; otherwise the call is dropped.
        tracker.seedAnchor(lat, lon)
    }
}
