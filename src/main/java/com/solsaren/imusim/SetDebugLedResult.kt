/*
 * Handles a debug LED write outcome: failure shows an error banner, and success shows nothing.
 */
package com.solsaren.imusim

class SetDebugLedResult(private val service: ImuBleForegroundService) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        if (!ok) service.broadcastBanner(StatusBannerLevel.ERROR, "LED debug write failed — connect first")
    }
}
