/*
 * An action that does nothing when invoked.
 */
package com.solsaren.imusim

private object OnConnectedNoop : () -> Unit {
    override fun invoke() {}
}
