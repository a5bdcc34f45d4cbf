package com.solvilin.modmasterminecraftpe.di

/**
 * Pairs the display name with the numeric version; only versionName is sent, as the X-Ver header.
 */
data class AppVersion(
    val versionName: String,
    val versionNumber: Long
)
