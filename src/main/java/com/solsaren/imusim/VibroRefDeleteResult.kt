/*
 * Reports a one-slot delete as a banner naming the slot, e.g. slot 3 gives "Reference slot 3
 * deleted"; failure gives a generic text and skips the list re-read.
 */
package com.solsaren.imusim

/** Delete result → banner, then refresh refs list. */
internal class VibroRefDeleteResult(
    private val service: ImuBleForegroundService,
    private val slot: Int,
) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        service.broadcastBanner(
            if (ok) StatusBannerLevel.OK else StatusBannerLevel.ERROR,
            if (ok) "Reference slot $slot deleted" else "Delete failed",
        )
        if (ok) {
            service.bleClient.readVibroRefList(VibroRefDeleteListRelay(service))
        }
    }
}
