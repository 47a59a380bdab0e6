/*
 * Returns a copy of each outgoing request with client hash and language headers added. Demo, debug
 * and mock-server headers are also added, depending on the app configuration.
 */
package pl.dorlelor.square.app.network.interceptor

import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.network.RequestPipeline
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.translations.LanguageState

class ClientHeadersInterceptor(
    private val configuration: AppConfiguration2,
) : RequestPipeline {
    override suspend fun sendRequest(request: Request2): Request2 {
        val updatedHeader =
            buildMap<String, String> {
                // The original headers are copied first, so the puts below overwrite any
                // caller-supplied values under the same keys.
                putAll(request.headers)

                // Accept-Language uses the locale of the current language held in LanguageState at
                // the time the request is sent.
                put("X-Client-Hash", configuration.communication.clientHash)
                put(
                    "Accept-Language",
                    LanguageState.instance.language.locale,
                )

                if (configuration.isDemo) {
                    put(
                        "X-DEMO",
                        configuration.getDemoCreationTimestamp(),
                    )

                    // The demo and mock-server branches may both set X-Mock-Policy to the same
                    // value, and the map keeps a single entry.
                    put(
                        "X-Mock-Policy",
                        "mock",
                    )
                }
                if (configuration.isDebug) {
                    // The value sent is "b2_currency_exchange,b2_psd2,b2_deposits".
                    put(
                        "X-FORCE-B2",
                        listOf(
                            "b2_currency_exchange",
                            "b2_psd2",
                            "b2_deposits",
                        ).joinToString(","),
                    )
                }
                if (configuration.communication.useMockServer) {
                    put(
                        "X-Mock-Policy",
                        "mock",
                    )
                }
            }

        return request.copy(headers = updatedHeader)
    }
}
