/*
 * Reads the installed package's version name and long version code from PackageManager; AppModule
 * uses the name for the X-Ver header.
 */
package com.solvilin.modmasterminecraftpe.di

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/**
 * versionNumber comes from PackageInfoCompat.getLongVersionCode, which works on every API level.
 */
data class AppVersion(
    val versionName: String,
    val versionNumber: Long
)

/**
 * Null when the app has no version name.
 */
fun Context.getAppVersion(): AppVersion? = packageManager.getPackageInfo(packageName, 0).let { info ->
    info.versionName?.let { AppVersion(it, PackageInfoCompat.getLongVersionCode(info)) }
}
