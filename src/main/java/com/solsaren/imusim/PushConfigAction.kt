package com.solsaren.imusim

/** Push config action closure with captured blob + commit flag. */
internal class PushConfigAction(
    private val service: ImuBleForegroundService,
    private val blob: ByteArray,
    private val commit: Boolean,
) : () -> Unit {
    override fun invoke() {
        // commit is forwarded as-is; blob is passed by reference, not copied here.
        service.bleClient.pushConfigToDevice(blob, commit, PushConfigResultHandler(service))
    }
}
