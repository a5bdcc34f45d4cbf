/*
 * Load status of a screen: idle, loading, done, or failed with a message.
 */
package com.solvilin.modmasterminecraftpe

sealed class LoadState {
    object Idle : LoadState()
    object Loading : LoadState()
    object Success : LoadState()
    data class Error(val message: String?) : LoadState()
}
