package com.solsaren.imusim

/** Relays the re-read refs JSON to every callback; a null list is ignored. */
internal class VibroRefSelectListRelay(private val service: ImuBleForegroundService) : (String?) -> Unit {
    override fun invoke(result: String?) {
        // A null re-read drops the refresh without telling anyone.
        val json = result ?: return
        service.foreachCallback(VibroRefSelectListDispatch(json))
    }
}
