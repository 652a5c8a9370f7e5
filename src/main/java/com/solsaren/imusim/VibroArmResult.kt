/*
 * Turns an arm outcome into a banner: true gives OK "Monitoring armed", and false gives ERROR "Arm
 * failed".
 */
package com.solsaren.imusim

class VibroArmResult(private val service: ImuBleForegroundService) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        service.broadcastBanner(
            if (ok) StatusBannerLevel.OK else StatusBannerLevel.ERROR,
            if (ok) "Monitoring armed" else "Arm failed",
        )
    }
}
