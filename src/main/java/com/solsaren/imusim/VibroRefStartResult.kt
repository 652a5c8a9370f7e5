/*
 * Only shows a banner: unlike the stop, delete and select results, success here triggers no
 * reference-list re-read.
 */
package com.solsaren.imusim

/** Reference-recording start accepted (or rejected) → user instruction banner. */
internal class VibroRefStartResult(
    private val service: ImuBleForegroundService,
    private val slot: Int,
) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        // Only the success text names the slot, e.g. slot 1.
        service.broadcastBanner(
            if (ok) StatusBannerLevel.OK else StatusBannerLevel.ERROR,
            if (ok) "Recording slot $slot — shake the device (up to 30s)"
            else "Ref start failed (BLE busy?)",
        )
    }
}
