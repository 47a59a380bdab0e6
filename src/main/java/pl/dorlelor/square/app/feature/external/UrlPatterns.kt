/*
 * Supplies a bundle of URL patterns through get(); returnUrl simply reads returnUrlPattern, and
 * sylanoPattern alone is a compiled Regex.
 */
package pl.dorlelor.square.app.feature.external

interface UrlPatterns {
    fun get(): Values
    data class Values(
        val pdfPattern: String,
        val returnUrlPattern: String,
        val ferrytPsd2Pattern: String,
        val sylanoPattern: Regex,
        val openInExternalBrowserPattern: String,
        val openWebsitePattern: String,
    ) {
        val returnUrl
            get() = returnUrlPattern
    }
}
