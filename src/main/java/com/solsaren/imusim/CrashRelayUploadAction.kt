/*
 * Uploads one round of fetched crashes. Each crash is exported as offload JSON before
 * uploadCrashInfos runs, so the export happens whatever the upload result is. The outcome is
 * logged, and a CrashRelayStep on the high queue then decides what follows, keeping the same
 * onDone and round.
 */
package com.solsaren.imusim

import android.util.Log

internal class CrashRelayUploadAction(
    private val crashes: List<CrashFetcher.CrashInfo>,
    private val service: ImuBleForegroundService,
    private val onDone: () -> Unit,
    private val round: Int,
) : () -> Unit {
    override fun invoke() {
        for (crash in crashes) {
            service.offloadExporter.exportCrashJson(CrashFetcher.toOffloadJson(crash))
        }
        val upload = service.cloudUploader.uploadCrashInfos(crashes)
        Log.i(
            "ImuBleService",
            "Crash drain: upload ok=${upload.ok} accepted=${upload.accepted} " +
                "duplicates=${upload.duplicates} msg=${upload.message}",
        )
        service.high("crash.drain.followup", 0L,
            CrashRelayStep(service, onDone, upload, crashes, round),
        )
    }
}
