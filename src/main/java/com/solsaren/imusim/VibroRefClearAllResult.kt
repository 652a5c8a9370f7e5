/*
 * Reports the clear-all outcome as an OK or ERROR banner, and only on success re-reads the
 * reference list.
 */
package com.solsaren.imusim

/** Clear-all result → banner, then refresh refs list. */
internal class VibroRefClearAllResult(private val service: ImuBleForegroundService) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        service.broadcastBanner(
            if (ok) StatusBannerLevel.OK else StatusBannerLevel.ERROR,
            if (ok) "All reference slots erased" else "Clear all failed",
        )
        if (ok) {
            // The relay drops a null read result without broadcasting.
            service.bleClient.readVibroRefList(VibroRefClearAllListRelay(service))
        }
    }
}
