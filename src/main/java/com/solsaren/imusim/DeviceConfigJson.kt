package com.solsaren.imusim

import org.json.JSONObject

/** The sensor's config blob (JSON text) as the document compared with the cloud copy. */
data class DeviceConfigJson(
    val revision: Int,
    val source: String,
    val config: JSONObject,
) {
    companion object {
        fun fromBlob(blob: ByteArray, source: String): DeviceConfigJson {
            // The blob must be UTF-8 text of a JSON object, otherwise JSONException is thrown.
            val config = JSONObject(String(blob, Charsets.UTF_8))
            // A blob without "rev" counts as revision 0, so any cloud revision from 1 up wins.
            return DeviceConfigJson(config.optInt("rev", 0), source, config)
        }
    }
}
