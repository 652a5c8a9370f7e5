package com.solsaren.imusim

/** Delete → refreshed refs JSON to one callback. */
internal class VibroRefDeleteListDispatch(private val json: String) : (IImuBleCallback) -> Unit {
    override fun invoke(callback: IImuBleCallback) {
        // Forwards the JSON unchanged to this one callback.
        callback.onVibroRefList(json)
    }
}
