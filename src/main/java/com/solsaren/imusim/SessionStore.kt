package com.solsaren.imusim

import android.content.Context
import java.io.File

/** Phone-side session memory: the sensor's last address and last config, kept across restarts. */
class SessionStore(context: Context) {
    private val prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE)
    private val configFile = File(context.filesDir, "device_config.json")

    /**
     * apply() writes in the background. Setting null removes the stored address.
     */
    var lastBleAddress: String?
        get() = prefs.getString("last_ble_address", null)
        set(value) = prefs.edit().putString("last_ble_address", value).apply()

    /**
     * Replaces the whole file, so no part of an older config is kept.
     */
    fun saveLocalConfig(blob: ByteArray) = configFile.writeBytes(blob)

    fun localConfig(): ByteArray? = if (configFile.exists()) configFile.readBytes() else null
}
