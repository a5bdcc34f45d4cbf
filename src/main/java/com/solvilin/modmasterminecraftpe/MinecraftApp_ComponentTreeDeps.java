/*
 * Declares an empty final class with no members or behavior of its own.
 */
package com.solvilin.modmasterminecraftpe;

public final class MinecraftApp_ComponentTreeDeps {
}
