package com.solsaren.imusim

/**
 * Kick off the clear-all command. The banner + refresh dispatch happens in
 * [VibroRefClearAllResult].
 */
internal class VibroRefClearAllStart(private val service: ImuBleForegroundService) : () -> Unit {
    override fun invoke() {
        // Completion is reported only through the result handler; this call itself shows no
        // banner.
        service.bleClient.vibroRefClearAll(VibroRefClearAllResult(service))
    }
}
