package com.solsaren.imusim

/** Erase device NVS result handler (error banner only). */
internal class EraseDeviceNvsResultHandler(private val service: ImuBleForegroundService) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        // Success is silent; only a failed erase reaches the UI as an error banner.
        if (!ok) {
            service.broadcastBanner(
                StatusBannerLevel.ERROR,
                "NVS erase failed — connect + v49 firmware",
            )
        }
    }
}
