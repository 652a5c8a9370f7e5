package com.solsaren.imusim

/** Mark raw sampling as no longer recording, then kick off the stop command. */
internal class VibroRefStopAction(private val service: ImuBleForegroundService) : () -> Unit {
    override fun invoke() {
        // Recording is cleared before the stop command is sent, whatever that command's result
        // turns out to be.
        service.rawSampling.onRefRecording(false)
        service.bleClient.vibroRefStop(VibroRefStopResult(service))
    }
}
