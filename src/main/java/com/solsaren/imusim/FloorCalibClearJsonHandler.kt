package com.solsaren.imusim

/**
 * Follow-up read after clear: forward the status JSON to all callbacks (parameter is nullable).
 *
 * @property service owner service
 */
internal class FloorCalibClearJsonHandler(private val service: ImuBleForegroundService) : (String?) -> Unit {
    override fun invoke(json: String?) {
        // A null read is dropped silently, since the clear banner was already shown.
        if (json != null) {
            service.foreachCallback(FloorCalibClearJsonCallback(json))
        }
    }
}
