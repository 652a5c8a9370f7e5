package com.solsaren.imusim

/** Empty completion callback for the settled crash relay. */
internal object CrashRelaySettledNoop : () -> Unit {
    /**
     * Used where the relay needs a completion callback but nothing follows.
     */
    override fun invoke() = Unit
}
