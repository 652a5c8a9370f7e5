/*
 * Turns the sensor's status frames, which arrive as JSON, into an immutable Status record, and
 * writes a small subset of a Status back to JSON for the phone's local logs. Offloaded offline
 * sessions reuse the same record with their own ps value.
 */
package com.solsaren.imusim

import org.json.JSONObject

/** Frames of the sensor's BLE protocol that the phone reads. */
object ImuProtocol {
    /** One status frame; offloaded offline sessions use the same fields with their [ps]. */
    data class Status(
        val fwVersion: String,
        val fwVersionCode: Int,
        val caps: Int,
        val screenOn: Boolean,
        val vibroRmsG: Double?,
        val refActive: Int,
        val crashSlots: Int,
        val benchActive: Boolean,
        val benchSid: Long,
        val benchSeq: Long,
        val batteryMv: Int,
        val clockSynced: Boolean,
        val tz: Int,
        val ps: Long,
    ) {
        /**
         * Only five fields are written. With org.json, putting a null value removes the key, so a
         * Status whose vibroRmsG is null produces JSON with no "rms" key at all.
         */
        fun toJson(): JSONObject = JSONObject()
            .put("ps", ps)
            .put("rms", vibroRmsG)
            .put("fw", fwVersion)
            .put("fw_code", fwVersionCode)
            .put("batt_mv", batteryMv)
    }

    /**
     * Missing keys fall back to the opt* defaults: an empty string, 0 or false. The exceptions are
     * "screen", which defaults to true, and "ref", which defaults to -1. isNull is true both for
     * an absent "rms" and for a JSON null, and either case gives a null vibroRmsG. A non-numeric
     * "rms" makes getDouble throw a JSONException.
     */
    fun parseStatus(json: JSONObject) = Status(
        fwVersion = json.optString("fw"),
        fwVersionCode = json.optInt("fw_code"),
        caps = json.optInt("caps"),
        screenOn = json.optBoolean("screen", true),
        vibroRmsG = if (json.isNull("rms")) null else json.getDouble("rms"),
        refActive = json.optInt("ref", -1),
        crashSlots = json.optInt("crashes"),
        benchActive = json.optBoolean("bench_active"),
        benchSid = json.optLong("bench_sid"),
        benchSeq = json.optLong("bench_seq"),
        batteryMv = json.optInt("batt_mv"),
        clockSynced = json.optBoolean("clock_synced"),
        tz = json.optInt("tz"),
        ps = json.optLong("ps"),
    )
}
