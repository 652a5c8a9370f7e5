package com.solsaren.imusim

/** Mark raw sampling as recording, then kick off the reference-recording start command. */
internal class VibroRefStartAction(
    private val service: ImuBleForegroundService,
    private val slot: Int,
    private val name: String?,
) : () -> Unit {
    override fun invoke() {
        // Recording is flagged before the command is sent and is not cleared if the start later
        // fails.
        service.rawSampling.onRefRecording(true)
        // A null name is sent as an empty string, so the command always receives a non-null name.
        service.bleClient.vibroRefStart(slot, name ?: "", VibroRefStartResult(service, slot))
    }
}
