package com.solsaren.imusim

/**
 * Inject-crash result handler; reports the outcome as a banner.
 *
 * @property service owner service
 * @property k inject kind
 */
internal class InjectCrashResultHandler(
    private val service: ImuBleForegroundService,
    private val k: String,
) : (Boolean) -> Unit {
    /**
     * Success is WARN rather than OK because a successful inject makes the device reboot.
     */
    override fun invoke(ok: Boolean) {
        service.broadcastBanner(
            if (ok) {
                StatusBannerLevel.WARN
            } else {
                StatusBannerLevel.ERROR
            },
            if (ok) {
                "Crash inject ($k) queued — ESP rebooting; relay uploads on next connect"
            } else {
                "Crash inject failed — connect BLE and use debug firmware (CRASH_DEBUG=1)"
            },
        )
    }
}
