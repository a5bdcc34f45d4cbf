package com.solvilin.modmasterminecraftpe

/**
 * The host of the API and its files: the system property mineapi.host (e.g. "http://127.0.0.1:8089/")
 * when set, else the given default.
 */
fun apiHost(default: String): String = System.getProperty("mineapi.host") ?: default
