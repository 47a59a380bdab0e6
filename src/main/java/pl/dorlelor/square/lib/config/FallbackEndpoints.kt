package pl.dorlelor.square.lib.config

/**
 * The fallback addresses point at the same backend as ApiEndpoints.
 */
object FallbackEndpoints {
    val cdnUrl: String get() = ApiEndpoints.baseUrl
    val fallbackUrl: String get() = ApiEndpoints.baseUrl
}
