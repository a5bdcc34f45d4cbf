/*
 * Finished load state whose data is non-null, because T is bounded by Any.
 */
package com.solvilin.modmasterminecraftpe.screens.addon

class LoadFileSuccess<T: Any>(val data: T): LoadFileResult<T>
