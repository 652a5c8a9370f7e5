package com.solsaren.imusim

/** Select → refreshed refs JSON to one callback. */
internal class VibroRefSelectListDispatch(private val json: String) : (IImuBleCallback) -> Unit {
    override fun invoke(callback: IImuBleCallback) {
        // Forwards the JSON unchanged to this one callback.
        callback.onVibroRefList(json)
    }
}
