package com.solvilin.modmasterminecraftpe

import android.content.Context

/**
 * Small values kept between starts in the app's shared preferences.
 */
class LocalPrefsDataSource(context: Context) {
    private val prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)

    val countDownload = "count_download"

    fun int(key: String, default: Int): Int = prefs.getInt(key, default)

    /**
     * apply() updates memory at once and writes to disk in the background, so a following int()
     * read already sees the new value.
     */
    fun saveInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
}
