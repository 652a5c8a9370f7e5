package com.solsaren.imusim

/** Clear-all → refreshed refs JSON to one callback. */
internal class VibroRefClearAllListDispatch(private val json: String) : (IImuBleCallback) -> Unit {
    override fun invoke(callback: IImuBleCallback) {
        // The payload is passed through as-is; this class does not parse or validate it.
        callback.onVibroRefList(json)
    }
}
