package com.solsaren.imusim

import android.content.Context

/** Cloud and bridge settings in the app's preferences; the cloud is off while no URL or key is set. */
class CloudSettings(context: Context) {
    /**
     * The file is private to the app.
     */
    private val prefs = context.getSharedPreferences("cloud", Context.MODE_PRIVATE)

    /**
     * An empty string when unset, which keeps enabled false.
     */
    var url: String
        get() = prefs.getString("url", "")!!
        set(value) = prefs.edit().putString("url", value).apply()

    var key: String
        get() = prefs.getString("key", "")!!
        set(value) = prefs.edit().putString("key", value).apply()

    /**
     * Both a URL and a key are needed.
     */
    val enabled: Boolean
        get() = url.isNotEmpty() && key.isNotEmpty()

    /** Bridge mode: each relay session also syncs config and offloaded sessions. */
    var bridgeMode: Boolean
        get() = prefs.getBoolean("bridge_mode", false)
        set(value) = prefs.edit().putBoolean("bridge_mode", value).apply()

    /** Pause between relay sessions. */
    var bridgeIntervalMs: Long
        get() = prefs.getLong("bridge_interval_ms", 15_000L)
        set(value) = prefs.edit().putLong("bridge_interval_ms", value).apply()

    /** How long a bridge session stays connected before it finishes. */
    var bridgeDwellMs: Long
        get() = prefs.getLong("bridge_dwell_ms", 5_000L)
        set(value) = prefs.edit().putLong("bridge_dwell_ms", value).apply()
}
