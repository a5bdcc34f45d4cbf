/*
 * Initial load state with no data, set before any load starts.
 */
package com.solvilin.modmasterminecraftpe.screens.addon

class LoadFileDefault<T> : LoadFileResult<T>
