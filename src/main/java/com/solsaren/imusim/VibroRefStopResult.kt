package com.solsaren.imusim

/** Reference-recording stop result → banner, then refresh refs list. */
internal class VibroRefStopResult(private val service: ImuBleForegroundService) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        service.broadcastBanner(
            if (ok) StatusBannerLevel.OK else StatusBannerLevel.ERROR,
            if (ok) "Reference saved" else "Ref stop failed",
        )
        // A failed stop skips the refresh, and the list is left as it was.
        if (ok) {
            // Pull the updated refs list.
            service.bleClient.readVibroRefList(VibroRefStopListRelay(service))
        }
    }
}
