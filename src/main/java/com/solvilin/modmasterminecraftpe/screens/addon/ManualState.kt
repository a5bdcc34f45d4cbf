/*
 * Represents manual loading as one of three states: in progress, a loaded Manual, or failure with
 * a nullable message.
 */
package com.solvilin.modmasterminecraftpe.screens.addon

import com.solvilin.modmasterminecraftpe.models.manual.Manual

sealed class ManualState {
    class Loading : ManualState()
    data class Success(val manual: Manual) : ManualState()
    data class Error(val message: String?) : ManualState()
}
