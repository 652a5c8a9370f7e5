package com.solsaren.imusim

/** Stop done → relay the re-read refs list to every callback; a null list is ignored. */
internal class VibroRefStopListRelay(private val service: ImuBleForegroundService) : (String?) -> Unit {
    override fun invoke(result: String?) {
        // A null re-read skips the dispatch, so no client sees the newly saved slot.
        val json = result ?: return
        service.foreachCallback(VibroRefStopListDispatch(json))
    }
}
