// The start's harness: starts the device and cloud stand-ins, starts and binds
// ImuBleForegroundService as a client app does (intent, onBind, IImuBleService.Stub.asInterface)
// and records every callback that a registered IImuBleCallback.Stub gets.
package com.solsaren.imusim.example

import android.Manifest
import android.app.job.JobScheduler
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.solsaren.imusim.CloudSettings
import com.solsaren.imusim.CloudUploadJobService
import com.solsaren.imusim.CloudUploadScheduler
import com.solsaren.imusim.IImuBleCallback
import com.solsaren.imusim.IImuBleService
import com.solsaren.imusim.ImuBleForegroundService
import com.solsaren.imusim.stubs.CloudStandIn
import com.solsaren.imusim.stubs.ImuDeviceStandIn
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * start must run before service or api is read, since both depend on lateinit state; close works
 * whether or not start ran.
 */
class ImuSim(private val print: Boolean = false) : AutoCloseable {
    val app = RuntimeEnvironment.getApplication()!!
    val cloud = CloudStandIn()
    val device = ImuDeviceStandIn()
    /**
     * Each event is the callback written as a call, in arrival order, e.g. onBleStats(120, 80,
     * -60).
     */
    val events = mutableListOf<String>()
    private lateinit var controller: ServiceController<ImuBleForegroundService>
    /**
     * Reads the controller's service on each access and throws if start has not run.
     */
    val service: ImuBleForegroundService get() = controller.get()
    lateinit var api: IImuBleService

    /**
     * Each override only formats its arguments and hands them to record; none calls back into the
     * service.
     */
    val callback = object : IImuBleCallback.Stub() {
        override fun onBanner(code: Int, message: String?) = record("onBanner($code, \"$message\")")
        override fun onBleStats(rx: Long, tx: Long, rssi: Int) = record("onBleStats($rx, $tx, $rssi)")
        // Capability bits are shown in hex, so caps 10 gives onCaps(0xa).
        override fun onCaps(caps: Int) = record("onCaps(0x${caps.toString(16)})")
        override fun onClockState(synced: Boolean, tz: Int) = record("onClockState($synced, $tz)")
        // The blob is shown as text decoded with the platform default charset; a null blob gives
        // onConfig(null).
        override fun onConfig(blob: ByteArray?) = record("onConfig(${blob?.let { String(it) }})")
        override fun onDeviceStatus(json: String?) = record("onDeviceStatus($json)")
        override fun onFloorCalStatus(json: String?) = record("onFloorCalStatus($json)")
        override fun onGeoFix(lat: Double, lon: Double) = record("onGeoFix($lat, $lon)")
        override fun onNetResult(json: String?) = record("onNetResult($json)")
        override fun onOtaDone(ok: Boolean, message: String?) = record("onOtaDone($ok, \"$message\")")
        override fun onRelayState(state: Int, text: String?) = record("onRelayState($state, \"$text\")")
        override fun onSpectrum(json: String?) = record("onSpectrum($json)")
        override fun onStatus(text: String?, bleActive: Boolean) = record("onStatus(\"$text\", $bleActive)")
        override fun onVibroRefList(json: String?) = record("onVibroRefList($json)")
    }

    private fun record(event: String) {
        events += event
        if (print) println("  <- $event")
    }

    /** Points the cloud settings at the cloud stand-in. */
    fun cloudOn(bridgeMode: Boolean = false) = CloudSettings(app).run {
        // These writes go to the app's preferences, so any CloudSettings made later for the same
        // app reads them.
        url = cloud.url
        key = cloud.key
        this.bridgeMode = bridgeMode
    }

    fun start(locationPermission: Boolean = true): IImuBleService {
        // Installed before the service is built, so it is in place when create and startCommand
        // run.
        device.install(app)
        // With start(false) the service runs without fine-location permission.
        if (locationPermission) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val intent = Intent(app, ImuBleForegroundService::class.java)
        // Drives create and then onStartCommand with flags 0 and start id 1.
        controller = Robolectric.buildService(ImuBleForegroundService::class.java, intent).create().startCommand(0, 1)
        // asInterface turns the binder from onBind into the IImuBleService a client would use.
        api = IImuBleService.Stub.asInterface(controller.get().onBind(intent))
        return api
    }

    /** Lets [ms] of simulated time pass, running the main looper and the service's worker. */
    fun advance(ms: Long) {
        var left = ms
        do {
            // Time moves in steps of at most 50 ms, so ms 120 runs steps of 50, 50 and 20, and ms
            // 0 still runs one step of 0 that flushes whatever is due now.
            val step = minOf(left, 50L)
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS)
            // After each step every non-main looper is drained, so work posted to other threads
            // runs before the next main-looper pass.
            ShadowLooper.getAllLoopers().filter { it != Looper.getMainLooper() }.forEach { shadowOf(it).idle() }
            // A second main-looper idle runs what those workers posted back to the main thread
            // during this step.
            ShadowLooper.idleMainLooper()
            left -= step
        } while (left > 0)
    }

    /** Runs the upload retry job as the system would once it is scheduled; false when none is. */
    fun runScheduledUploadJob(): Boolean {
        val scheduler = app.getSystemService(JobScheduler::class.java)!!
        // No pending job under that id means nothing is scheduled and nothing runs.
        if (scheduler.getPendingJob(CloudUploadScheduler.JOB_ID) == null) return false
        val job = Robolectric.buildService(CloudUploadJobService::class.java).create().get()
        // onStartJob uploads on its own thread, so the loop below waits for jobFinished.
        job.onStartJob(null)
        val deadline = System.currentTimeMillis() + 10_000
        // Waits in real wall-clock time, not simulated time, for at most 10 s.
        while (!shadowOf(job).isJobFinished && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // A job that asked to be rescheduled stays pending, so a later runJobs runs it again.
        if (!shadowOf(job).isRescheduleNeeded) scheduler.cancel(CloudUploadScheduler.JOB_ID)
        return true
    }

    /** A location fix from the phone's GPS, stamped with the simulated clock as a real fix is. */
    fun locationFix(lat: Double, lon: Double) = shadowOf(app.getSystemService(LocationManager::class.java))
        .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lon
            // The time and elapsed-realtime stamps follow the Robolectric clocks that advance
            // moves.
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })

    override fun close() {
        if (::controller.isInitialized) controller.destroy()
        cloud.close()
    }
}
