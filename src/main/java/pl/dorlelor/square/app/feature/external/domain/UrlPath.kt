/*
 * Fixed request paths; each object carries its path string as given.
 */
package pl.dorlelor.square.app.feature.external.domain

sealed class UrlPath(val path: String) {
    object MarketingSettingsPath : UrlPath("/v004/Urls/resolve/group/settings/id/MARKETING")
}
