/*
 * Handles a config blob read from the device: on success it saves the blob locally, broadcasts it,
 * parses it and reconciles it with the cloud copy. A null blob only raises an error banner.
 */
package com.solsaren.imusim

/**
 * Config sync result handler.
 *
 * @property service owner service
 */
internal class RequestConfigSyncResultHandler(private val service: ImuBleForegroundService) : (ByteArray?) -> Unit {
    override fun invoke(blob: ByteArray?) {
        if (blob != null) {
            service.session.saveLocalConfig(blob)
            service.broadcastConfig(blob)
            // The blob is parsed with the "esp" tag, and reconciliation receives both the parsed
            // and the raw form.
            val doc = DeviceConfigJson.fromBlob(blob, "esp")
            service.reconcileConfigWithCloud(doc, blob)
        } else {
            service.broadcastBanner(StatusBannerLevel.ERROR, "Config read failed")
        }
    }
}
