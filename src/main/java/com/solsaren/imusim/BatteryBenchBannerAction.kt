/*
 * Shows an OK banner with the accepted sample count after a battery bench upload, and shows
 * nothing when zero samples were accepted.
 */
package com.solsaren.imusim

internal class BatteryBenchBannerAction(
    private val upload: CloudUploader.Result,
    private val service: ImuBleForegroundService,
) : () -> Unit {
    override fun invoke() {
        if (upload.accepted > 0) {
            service.broadcastBanner(
                StatusBannerLevel.OK, "Bench: uploaded ${upload.accepted} samples",
            )
        }
    }
}
