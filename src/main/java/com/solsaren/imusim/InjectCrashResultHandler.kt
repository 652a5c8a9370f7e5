package com.solsaren.imusim

/**
 * Inject-crash result handler; reports the outcome as a banner.
 *
 * @property service owner service
 * @property kind inject kind
 */
internal class InjectCrashResultHandler(
    private val service: ImuBleForegroundService,
    private val kind: String,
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
                "Crash inject ($kind) queued — ESP rebooting; relay uploads on next connect"
            } else {
                "Crash inject failed — connect BLE and use debug firmware (CRASH_DEBUG=1)"
            },
        )
    }
}
