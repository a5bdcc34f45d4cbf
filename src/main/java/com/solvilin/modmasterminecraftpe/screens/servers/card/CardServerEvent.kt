package com.solvilin.modmasterminecraftpe.screens.servers.card

/**
 * One-off events the card screen shows once, such as a like answer's message.
 */
sealed class CardServerEvent {
    /**
     * A data class, so two toasts with the same message compare equal.
     */
    data class Toast(val message: String) : CardServerEvent()
}
