package com.solsaren.imusim

/** Forward floor-cal status JSON to a callback (`onFloorCalStatus`). */
internal class FloorCalibClearJsonCallback(private val json: String) : (IImuBleCallback) -> Unit {
    /**
     * Invoked once per registered callback, each receiving the same JSON string.
     */
    override fun invoke(it: IImuBleCallback) {
        it.onFloorCalStatus(json)
    }
}
