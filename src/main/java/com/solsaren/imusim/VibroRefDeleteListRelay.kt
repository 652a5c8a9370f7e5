package com.solsaren.imusim

/** Relays the re-read refs JSON to every callback; a null list is ignored. */
internal class VibroRefDeleteListRelay(private val service: ImuBleForegroundService) : (String?) -> Unit {
    override fun invoke(result: String?) {
        // A null re-read drops the refresh, so clients keep their prior list.
        val json = result ?: return
        service.foreachCallback(VibroRefDeleteListDispatch(json))
    }
}
