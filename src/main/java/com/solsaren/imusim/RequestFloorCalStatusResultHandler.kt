package com.solsaren.imusim

/** Floor-cal status result handler (forward JSON or error banner). */
internal class RequestFloorCalStatusResultHandler(private val service: ImuBleForegroundService) : (String?) -> Unit {
    override fun invoke(json: String?) {
        // Forward to every callback; a null read becomes a single error banner instead.
        if (json != null) {
            service.foreachCallback(RequestFloorCalStatusJsonSender(json))
        } else {
            service.broadcastBanner(StatusBannerLevel.ERROR, "Floor calibration status read failed")
        }
    }
}
