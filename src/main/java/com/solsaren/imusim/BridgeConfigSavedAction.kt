/*
 * Handles a config blob result. A non-null blob is saved locally, broadcast, parsed as an "esp"
 * document and reconciled with the cloud. Whether or not the blob is null, BridgeConfigAfterAction
 * is queued next.
 */
package com.solsaren.imusim

internal class BridgeConfigSavedAction(
    private val service: ImuBleForegroundService,
) : (ByteArray?) -> Unit {
    override fun invoke(blob: ByteArray?) {
        if (blob != null) {
            service.session.saveLocalConfig(blob)
            service.broadcastConfig(blob)
            val doc = DeviceConfigJson.fromBlob(blob, "esp")
            service.reconcileConfigWithCloud(doc, blob)
        }
        service.high("bridge.config.after", 0L,
            BridgeConfigAfterAction(service),
        )
    }
}
