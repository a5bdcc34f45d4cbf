/*
 * Binds a tag to the tag click callback, giving a no-argument click handler.
 */
package com.solvilin.modmasterminecraftpe.screens.servers

import com.solvilin.modmasterminecraftpe.models.servers.Tag

class TagClickAction(
    private val onClickTag: (Tag) -> Unit,
    private val tag: Tag
) : () -> Unit {
    override fun invoke() {
        onClickTag(tag)
    }
}
