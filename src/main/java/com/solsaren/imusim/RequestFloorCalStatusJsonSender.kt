package com.solsaren.imusim

/** Forward floor-cal status JSON to a callback. */
internal class RequestFloorCalStatusJsonSender(private val json: String) : (IImuBleCallback) -> Unit {
    /**
     * Applied to each registered callback with the same JSON.
     */
    override fun invoke(it: IImuBleCallback) {
        it.onFloorCalStatus(json)
    }
}
