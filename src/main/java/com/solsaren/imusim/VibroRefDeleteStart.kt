package com.solsaren.imusim

/** Kick off the delete command for one slot. */
internal class VibroRefDeleteStart(
    private val service: ImuBleForegroundService,
    private val slot: Int,
) : () -> Unit {
    override fun invoke() {
        // The same slot goes to the command and to the result, so the banner names the slot
        // requested.
        service.bleClient.vibroRefDelete(slot, VibroRefDeleteResult(service, slot))
    }
}
