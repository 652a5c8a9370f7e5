/*
 * Calls uploadPendingBatteryBench with 500, then passes the result to a BatteryBenchBannerAction
 * queued through service.ui under "ui.bench.stop".
 */
package com.solsaren.imusim

internal class BatteryBenchStopAction(
    private val service: ImuBleForegroundService,
) : () -> Unit {
    override fun invoke() {
        val upload = service.cloudUploader.uploadPendingBatteryBench(500)
        service.ui("ui.bench.stop", 0L,
            BatteryBenchBannerAction(upload, service),
        )
    }
}
