package com.solsaren.imusim

/** Stop done → refreshed refs JSON to one callback. */
internal class VibroRefStopListDispatch(private val json: String) : (IImuBleCallback) -> Unit {
    override fun invoke(callback: IImuBleCallback) {
        // Forwards the JSON unchanged to this one callback.
        callback.onVibroRefList(json)
    }
}
