package pl.dorlelor.square.app.feature.external.domain

/** The external services the app opens, as the targets the external service screen resolves. */
object ExternalService {
    /** A service reached at [url] (a redirect address). */
    fun Url(url: String): ResolveTarget = ResolveTarget.UrlTarget(url)
}
