package com.solvilin.modmasterminecraftpe.ui.theme

// The drawer's styles, in their own file: their getters would clash with those of h2, h3 and
// h3_description.
val H2 = h2
val H3 = h3
val H3_description = h3_description
