/*
 * Decides what follows one crash upload round from its result and the crashes sent. Uploads the
 * cloud accepted or already held free the device slots and queue round + 1 of
 * relayCrashesUntilConfirmed. An ok result with nothing taken, or a disabled cloud, stops via
 * onDone. Other failures enqueue a cloud upload and queue a retry round. A dropped connection ends
 * the chain at once.
 */
package com.solsaren.imusim

internal class CrashRelayStep(
    private val service: ImuBleForegroundService,
    private val onDone: () -> Unit,
    private val upload: CloudUploader.Result,
    private val crashes: List<CrashFetcher.CrashInfo>,
    private val round: Int,
) : () -> Unit {
    override fun invoke() {
        // Checked first so nothing is cleared or queued after the link drops.
        if (!service.connected) {
            onDone()
            return
        }
        when {
            // The cloud has the accepted crashes, so the device slots are freed; crashes.first()
            // needs a non-empty list.
            upload.ok && upload.accepted > 0 -> {
                service.clearDeviceCrashSlots(crashes)
                val first = crashes.first()
                service.broadcastBanner(StatusBannerLevel.OK, "OK!")
                service.broadcastStatus(
                    "Crash relayed: ${crashes.size}x (${first.reason})",
                    bleActive = true,
                )
                service.normal("crash.drain.next", 500L) {
                    service.relayCrashesUntilConfirmed(round + 1, onDone)
                }
            }
            // All duplicates, e.g. accepted 0 and duplicates 2: the cloud already holds them, so
            // the slots are cleared without an OK banner.
            upload.ok && upload.duplicates > 0 && upload.accepted == 0 -> {
                service.clearDeviceCrashSlots(crashes)
                val first = crashes.first()
                service.broadcastStatus(
                    "Crash already in cloud (seq ${first.seq}) — ESP slot cleared",
                    bleActive = true,
                )
                service.normal("crash.drain.next", 500L) {
                    service.relayCrashesUntilConfirmed(round + 1, onDone)
                }
            }
            // An ok result with nothing accepted or duplicated keeps the slots and stops rather
            // than resending the same crashes.
            upload.ok -> {
                service.broadcastBanner(
                    StatusBannerLevel.WARN,
                    "Crash upload returned 0 accepted — ESP slot kept",
                )
                onDone()
            }
            else -> {
                val cloud = CloudSettings(service.applicationContext)
                when {
                    // With the cloud off there is no retry; the crashes stay on the phone and the
                    // chain ends.
                    !cloud.enabled -> {
                        service.broadcastBanner(
                            StatusBannerLevel.WARN,
                            "Cloud off — ${crashes.size} crash(es) saved on phone",
                        )
                        onDone()
                    }
                    upload.message.contains("HTTP", ignoreCase = true) -> {
                        CloudUploadScheduler.enqueueNow(service.applicationContext)
                        service.normal(
                            "crash.drain.retry",
                            3000L,
                        ) {
                            service.relayCrashesUntilConfirmed(round + 1, onDone)
                        }
                    }
                    else -> {
                        CloudUploadScheduler.enqueueNow(service.applicationContext)
                        service.normal(
                            "crash.drain.retry",
                            3000L,
                        ) {
                            service.relayCrashesUntilConfirmed(round + 1, onDone)
                        }
                    }
                }
            }
        }
    }
}
