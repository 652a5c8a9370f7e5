package com.solsaren.imusim

/** Relays the refs list re-read after clear-all to every callback; a null list is ignored. */
internal class VibroRefClearAllListRelay(private val service: ImuBleForegroundService) : (String?) -> Unit {
    override fun invoke(result: String?) {
        // A null read result ends here silently: no callback is notified and no banner is shown.
        val json = result ?: return
        service.foreachCallback(VibroRefClearAllListDispatch(json))
    }
}
