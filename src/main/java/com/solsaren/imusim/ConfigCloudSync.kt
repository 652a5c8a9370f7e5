package com.solsaren.imusim

import android.content.Context
import org.json.JSONObject
import java.io.IOException

/** Compares the sensor's config with the cloud copy by revision; the newer one wins. */
class ConfigCloudSync(private val context: Context) {
    sealed class ReconcileResult {
        /** The cloud copy is newer: [blob] goes to the sensor. */
        data class PushToDevice(val cloudRevision: Int, val blob: ByteArray) : ReconcileResult()

        /** The sensor's copy was newer (or the cloud had none) and was uploaded. */
        data class UploadedToCloud(val revision: Int) : ReconcileResult()

        object InSync : ReconcileResult()

        data class Failed(val message: String) : ReconcileResult()
    }

    fun reconcile(doc: DeviceConfigJson): ReconcileResult {
        val settings = CloudSettings(context)
        return try {
            val cloud = CloudUploader.request(settings, "GET", "config", null)
            // A missing body or a missing "revision" counts as -1, so a sensor revision of 0 or
            // more is newer and gets uploaded.
            val cloudRevision = cloud?.optInt("revision", -1) ?: -1
            when {
                // Equal revisions fall through to InSync and send nothing either way.
                cloudRevision > doc.revision -> ReconcileResult.PushToDevice(
                    cloudRevision,
                    cloud!!.getJSONObject("config").put("rev", cloudRevision).toString().toByteArray(),
                )
                cloudRevision < doc.revision -> {
                    val body = JSONObject().put("revision", doc.revision).put("source", doc.source)
                        .put("config", doc.config)
                    CloudUploader.request(settings, "PUT", "config", body)
                    ReconcileResult.UploadedToCloud(doc.revision)
                }
                else -> ReconcileResult.InSync
            }
        } catch (e: IOException) {
            // Only IOException becomes Failed; a message-less exception reports its class name
            // instead.
            ReconcileResult.Failed(e.message ?: e.javaClass.simpleName)
        }
    }
}
