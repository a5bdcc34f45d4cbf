/*
 * Ad settings: an enabled flag and one StatusAds per placement, with navigation optional.
 */
package com.solvilin.modmasterminecraftpe.models.ads

data class Ads(
    val enabled: Boolean,
    val download_button: StatusAds,
    val native: StatusAds,
    val popup_banner: StatusAds,
    val navigation: StatusAds? = null,
)
