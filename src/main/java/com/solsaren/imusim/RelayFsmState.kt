package com.solsaren.imusim

/** States of the BLE relay session (autopilot); `onRelayState` carries the ordinal. */
enum class RelayFsmState {
    /**
     * Callbacks receive the ordinal, so reordering or inserting states changes the numbers the UI
     * sees.
     */
    IDLE,
    WARMUP,
    CONNECTING,
    RELAY,
    BRIDGE,
    PAUSE,
}
