/*
 * Sends the sensing pause or resume request, passing the same flag to the result so it can choose
 * the banner wording.
 */
package com.solsaren.imusim

/** Kick off the sensing-pause command (result → [VibroSetSensingPausedResult]). */
internal class VibroSetSensingPausedAction(
    private val service: ImuBleForegroundService,
    private val paused: Boolean,
) : () -> Unit {
    override fun invoke() {
        service.bleClient.vibroSetSensingPaused(paused, VibroSetSensingPausedResult(service, paused))
    }
}
