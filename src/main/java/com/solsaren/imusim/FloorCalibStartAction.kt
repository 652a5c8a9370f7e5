package com.solsaren.imusim

/** Floor-cal start action closure with captured duration. */
internal class FloorCalibStartAction(
    private val service: ImuBleForegroundService,
    private val durationMs: Int,
) : () -> Unit {
    override fun invoke() {
        // durationMs is captured at construction and passed through unchanged.
        service.bleClient.floorCalibStart(durationMs, FloorCalibStartResultHandler(service))
    }
}
