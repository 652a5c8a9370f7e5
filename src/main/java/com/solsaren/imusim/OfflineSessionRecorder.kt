/*
 * Stores and exports an offline-session verdict only when vibroRmsG is present, then always
 * schedules an offload-ack flush.
 */
package com.solsaren.imusim

internal class OfflineSessionRecorder(
    private val status: ImuProtocol.Status,
    private val service: ImuBleForegroundService,
    private val ps: Long,
) : () -> Unit {
    override fun invoke() {
        if (status.vibroRmsG != null) {
            service.verdictStore.recordOfflineSession(status, ps)
            // The export uses a copy with ps replaced.
            service.offloadExporter.exportVerdict(status.copy(ps = ps))
        }
        service.high("ble.offload.schedule") { service.scheduleFlushOffloadAcks(0L) }
    }
}
