package com.solsaren.imusim

import org.json.JSONObject

/** Reads the sensor's crash slots. */
object CrashFetcher {
    /** One crash the sensor keeps in a slot until the phone clears it. */
    data class CrashInfo(
        val slot: Int,
        val seq: Long,
        val reason: String,
        val pc: String,
        val uptimeS: Long,
        val fw: String,
    )

    /**
     * Key names are the offload format; "uptime_s" is spelled differently from the property name.
     */
    fun toOffloadJson(crash: CrashInfo): String = JSONObject()
        .put("slot", crash.slot)
        .put("seq", crash.seq)
        .put("reason", crash.reason)
        .put("pc", crash.pc)
        .put("uptime_s", crash.uptimeS)
        .put("fw", crash.fw)
        .toString()

    /** Fetches the filled slots; a failed read hands on an empty list. */
    fun fetch(client: BleImuClient, onFetched: (List<CrashInfo>) -> Unit) {
        /**
         * A null slot array yields an empty list, and onFetched is still called.
         */
        client.readCrashSlots { slots ->
            val crashes = (0 until (slots?.length() ?: 0)).map { i ->
                val c = slots!!.getJSONObject(i)
                // slot and seq are required and throw if absent; the other fields default to an
                // empty string or 0.
                CrashInfo(
                    c.getInt("slot"), c.getLong("seq"), c.optString("reason"),
                    c.optString("pc"), c.optLong("uptime_s"), c.optString("fw"),
                )
            }
            onFetched(crashes)
        }
    }
}
