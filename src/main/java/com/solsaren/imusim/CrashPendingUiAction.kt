/*
 * Turns a crash upload result into device cleanup and user messages, and does so only while
 * connected. A relay counts as done when the upload was ok and either accepted crashes or found
 * duplicates. In that case the device crash slots are cleared and an OK banner or an
 * already-in-cloud status is shown. On failure it shows one warning: cloud disabled, an HTTP error
 * message, or anything else treated as offline. The last two cases also enqueue a cloud upload.
 */
package com.solsaren.imusim

internal class CrashPendingUiAction(
    private val service: ImuBleForegroundService,
    private val upload: CloudUploader.Result,
    private val crashes: List<CrashFetcher.CrashInfo>,
) : () -> Unit {
    override fun invoke() {
        if (!service.connected) return
        // Duplicates count as relayed. For example, ok with accepted=0 and duplicates=1 still
        // clears the slots and takes the already-in-cloud branch.
        val relayed = upload.ok &&
            (upload.accepted > 0 || upload.duplicates > 0)
        if (relayed) {
            service.clearDeviceCrashSlots(crashes)
            // An empty fetch can still upload an older pending crash; with no fetched crash to
            // name, nothing more is shown.
            val first = crashes.firstOrNull() ?: return
            if (upload.accepted > 0) {
                service.broadcastBanner(StatusBannerLevel.OK, "OK!")
                service.broadcastStatus(
                    "Crash relayed: ${crashes.size}x (${first.reason})",
                    true,
                )
            } else {
                service.broadcastStatus(
                    "Crash already in cloud (seq ${first.seq}) — ESP slot cleared",
                    true,
                )
            }
            return
        }
        when {
            !CloudSettings(service.applicationContext).enabled ->
                service.broadcastBanner(
                    StatusBannerLevel.WARN, "Cloud off — crash saved on phone",
                )
            upload.message.contains("HTTP", ignoreCase = true) -> {
                CloudUploadScheduler.enqueueNow(service.applicationContext)
                service.broadcastBanner(
                    StatusBannerLevel.ERROR,
                    "Failed to upload batch: ${upload.message}",
                )
            }
            else -> {
                CloudUploadScheduler.enqueueNow(service.applicationContext)
                service.broadcastBanner(
                    StatusBannerLevel.WARN, "Phone offline — crash queued locally",
                )
            }
        }
    }
}
