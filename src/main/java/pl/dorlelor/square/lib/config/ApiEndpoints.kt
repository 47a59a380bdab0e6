package pl.dorlelor.square.lib.config

/**
 * Every backend address comes from one setting: the square.api.url system property, or the local
 * stand-in backend on this machine when it is unset. It is read on each use, so a property set
 * later (a test's backend on a free port) is seen.
 */
object ApiEndpoints {
    val baseUrl: String get() = System.getProperty("square.api.url") ?: "http://127.0.0.1:8089/"
    val productionUrl: String get() = baseUrl
    val debugUrl: String get() = baseUrl
    val stagingUrl: String get() = baseUrl
}
