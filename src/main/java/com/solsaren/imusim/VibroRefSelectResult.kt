/*
 * Reports which slot became active, e.g. slot 2 yields "Reference slot 2 active" at OK level; on
 * success it then re-reads the list.
 */
package com.solsaren.imusim

/** Select result → banner, then refresh refs list. */
internal class VibroRefSelectResult(
    private val service: ImuBleForegroundService,
    private val slot: Int,
) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        service.broadcastBanner(
            if (ok) StatusBannerLevel.OK else StatusBannerLevel.ERROR,
            if (ok) "Reference slot $slot active" else "Select failed",
        )
        // Failure skips the re-read.
        if (ok) {
            service.bleClient.readVibroRefList(VibroRefSelectListRelay(service))
        }
    }
}
