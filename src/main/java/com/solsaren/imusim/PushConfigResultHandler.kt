/*
 * Reports a config push outcome as one banner whose level and text both come from the same success
 * flag.
 */
package com.solsaren.imusim

/** Push config result handler (banner). */
internal class PushConfigResultHandler(private val service: ImuBleForegroundService) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        service.broadcastBanner(
            if (ok) StatusBannerLevel.OK else StatusBannerLevel.ERROR,
            if (ok) "Config pushed" else "Config push failed",
        )
    }
}
