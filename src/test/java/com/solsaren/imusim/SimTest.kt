package com.solsaren.imusim

import com.solsaren.imusim.example.ImuSim
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Tests through the bound service with the device and cloud stand-ins. */
@RunWith(RobolectricTestRunner::class)
abstract class SimTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own ImuSim.
     */
    val sim = ImuSim()
    val device get() = sim.device
    val events get() = sim.events

    @After
    fun closeSim() = sim.close()

    /** Bound, subscribed and connected at the client's request, after the first relay session. */
    fun connected(): IImuBleService {
        sim.cloudOn()
        val api = sim.start()
        api.registerCallback(sim.callback)
        api.connect()
        sim.advance(4_000)
        // Cleared so a test sees only the events its own steps cause, not those from connecting.
        events.clear()
        return api
    }

    fun has(prefix: String) = events.any { it.startsWith(prefix) }

    fun banner(level: StatusBannerLevel, text: String) = "onBanner(${level.code}, \"$text\")" in events
}
