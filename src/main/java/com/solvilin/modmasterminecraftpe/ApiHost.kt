package com.solvilin.modmasterminecraftpe

/**
 * The one setting that replaces the fixed API and file hosts: runs and tests set the system property
 * mineapi.host (e.g. "http://127.0.0.1:8089/") to point the app at the stub server.
 */
fun apiHost(default: String): String = System.getProperty("mineapi.host") ?: default
