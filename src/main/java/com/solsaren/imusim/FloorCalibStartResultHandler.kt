package com.solsaren.imusim

/**
 * Floor-cal start result: banner + start poll, or error banner.
 *
 * @property service owner service
 */
internal class FloorCalibStartResultHandler(private val service: ImuBleForegroundService) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        // Polling starts only after the device accepts the start, so a failed start never polls.
        if (ok) {
            service.broadcastBanner(StatusBannerLevel.OK, "Floor calibration started — hold still")
            service.pollFloorCalUntilDone()
        } else {
            // Failure is reported as an error banner without retry.
            service.broadcastBanner(StatusBannerLevel.ERROR, "Floor calibration start failed (BLE busy?)")
        }
    }
}
