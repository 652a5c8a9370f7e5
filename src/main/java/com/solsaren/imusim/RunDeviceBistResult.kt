/*
 * Turns a BIST outcome into a banner: true gives an OK banner that only confirms the command was
 * sent, and false gives a WARN banner.
 */
package com.solsaren.imusim

class RunDeviceBistResult(private val service: ImuBleForegroundService) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        service.broadcastBanner(
            if (ok) StatusBannerLevel.OK else StatusBannerLevel.WARN,
            if (ok) "BIST command sent — check STATUS bist field" else "BIST failed (debug firmware?)"
        )
    }
}
