package com.solvilin.modmasterminecraftpe.screens.addon

/**
 * Failed load; code is 0 for file downloads and -1 for the gallery, message may be null.
 */
class LoadFileError<T>(val code: Int, val message: String?): LoadFileResult<T>
