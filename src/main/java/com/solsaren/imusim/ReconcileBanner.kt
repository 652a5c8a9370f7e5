/*
 * Reports the result of pushing cloud config to the device as a banner: OK with the cloud revision
 * on success, ERROR otherwise.
 */
package com.solsaren.imusim

internal class ReconcileBanner(
    private val service: ImuBleForegroundService,
    private val result: ConfigCloudSync.ReconcileResult.PushToDevice,
) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        service.broadcastBanner(
            if (ok) StatusBannerLevel.OK else StatusBannerLevel.ERROR,
            if (ok) {
                "Cloud config (rev ${result.cloudRevision}) applied to device"
            } else {
                "Cloud config push to device failed"
            },
        )
    }
}
