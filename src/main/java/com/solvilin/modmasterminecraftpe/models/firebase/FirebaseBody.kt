/*
 * Pairs a token string with an extra string; both are required.
 */
package com.solvilin.modmasterminecraftpe.models.firebase

data class FirebaseBody(
    val token: String,
    val extra: String,
)
