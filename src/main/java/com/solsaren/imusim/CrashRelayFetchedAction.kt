/*
 * Receives one round of fetched crashes. An empty list ends the drain by calling onDone. Otherwise
 * the list, onDone and round go to CrashRelayUploadAction on the low queue.
 */
package com.solsaren.imusim

import android.util.Log

internal class CrashRelayFetchedAction(
    private val onDone: () -> Unit,
    private val service: ImuBleForegroundService,
    private val round: Int,
) : (List<CrashFetcher.CrashInfo>) -> Unit {
    override fun invoke(crashes: List<CrashFetcher.CrashInfo>) {
        Log.i("ImuBleService", "Crash drain: fetched ${crashes.size} pending crash(es)")
        if (crashes.isEmpty()) {
            onDone()
            return
        }
        service.low("crash.drain.upload", 0L,
            CrashRelayUploadAction(crashes, service, onDone, round),
        )
    }
}
