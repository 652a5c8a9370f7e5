package com.solsaren.imusim

/** Delivers a banner (code, message) to one [IImuBleCallback]. */
internal class BroadcastBannerDispatch(
    private val code: Int,
    private val message: String,
) : (IImuBleCallback) -> Unit {
    override fun invoke(callback: IImuBleCallback) {
        // Code and message go to this one callback just as given; this class neither maps nor
        // checks the code.
        callback.onBanner(code, message)
    }
}
