/*
 * Exports each crash as offload JSON, then calls uploadPendingCrashes with the crash count. The
 * count is at least 1, so an empty list still asks for one upload. The result then goes to
 * CrashPendingUiAction through service.high.
 */
package com.solsaren.imusim

internal class CrashPendingRelayAction(
    private val crashes: List<CrashFetcher.CrashInfo>,
    private val service: ImuBleForegroundService,
) : () -> Unit {
    override fun invoke() {
        for (crash in crashes) {
            service.offloadExporter.exportCrashJson(CrashFetcher.toOffloadJson(crash))
        }
        val upload = service.cloudUploader.uploadPendingCrashes(
            crashes.size.coerceAtLeast(1),
        )
        service.high("crash.pending.ui", 0L,
            CrashPendingUiAction(service, upload, crashes),
        )
    }
}
