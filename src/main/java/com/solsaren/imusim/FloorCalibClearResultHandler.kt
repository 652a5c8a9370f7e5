/*
 * Turns a floor-calibration clear outcome into an OK or ERROR banner, and on success only, reads
 * the calibration status again.
 */
package com.solsaren.imusim

/** Floor-cal clear result handler (banner + optional re-read). */
internal class FloorCalibClearResultHandler(private val service: ImuBleForegroundService) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        service.broadcastBanner(
            if (ok) StatusBannerLevel.OK else StatusBannerLevel.ERROR,
            if (ok) "Floor calibration cleared" else "Floor calibration clear failed",
        )
        if (ok) {
            // The follow-up read forwards non-null status JSON through foreachCallback; a null
            // read is dropped silently, with no banner.
            service.bleClient.readFloorCalStatus(FloorCalibClearJsonHandler(service))
        }
    }
}
