package com.solsaren.imusim

/**
 * Result of the sensing-pause command. Picks the banner phrase from the
 * success flag and the requested direction (pause vs resume).
 */
internal class VibroSetSensingPausedResult(
    private val service: ImuBleForegroundService,
    private val paused: Boolean,
) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        service.broadcastBanner(
            if (ok) StatusBannerLevel.OK else StatusBannerLevel.ERROR,
            when {
                // A failure uses one message for both directions, so a failed resume also reads as
                // a pause failure.
                !ok -> "Repair pause failed"
                // Reached only when ok is true, so paused here is the direction the caller
                // requested.
                paused -> "Sensing paused (repair)"
                else -> "Sensing resumed"
            },
        )
    }
}
