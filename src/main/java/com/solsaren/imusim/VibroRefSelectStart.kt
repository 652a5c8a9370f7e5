package com.solsaren.imusim

/** Kick off the select command for one slot. */
internal class VibroRefSelectStart(
    private val service: ImuBleForegroundService,
    private val slot: Int,
) : () -> Unit {
    override fun invoke() {
        // The slot is captured at construction, so the banner reports what was asked for, not a
        // later choice.
        service.bleClient.vibroRefSelect(slot, VibroRefSelectResult(service, slot))
    }
}
