/*
 * Parses a banner link into its path and query parameters, with path-based checks for the link
 * kind.
 */
package pl.dorlelor.square.app.feature.banner.presentation.utils

import unnamed.AppUtils

internal class BannerLink(
    url: String,
) {
    private val urlParamRegex = "(\\?|\\&)([^=]+)\\=([^&]+)".toRegex()

    /**
     * Example: "/internal?target=Home&id=7" gives {target=Home, id=7}; repeated keys keep the last
     * value, and values stay encoded except url and target.
     */
    private val queryParams = urlParamRegex
        .findAll(url)
        .map { Pair(it.groupValues[2], it.groupValues[3]) }
        .toMap()

    private val path = url.split("?").firstOrNull() ?: ""

    val linkType = queryParams["link_type"]
    val url = queryParams["url"]?.let { AppUtils.safeUrlDecode(it) }
    val id = queryParams["id"]
    val target: BannerScreen? = queryParams["target"]?.let { link ->
        val targetKey = AppUtils.safeUrlDecode(link).lowercase()
        BannerScreen.values().find { it.key.lowercase() == targetKey }
    }

    /**
     * Each check is a substring test on the path, so more than one can be true for the same link.
     */
    fun isClose() = path.contains("/close")
    fun isExternal() = path.contains("/external")
    fun isCoreOffer() = path.contains("/coreOffer")
    fun isInternal() = path.contains("/internal")
}
