/*
 * Builds the NetworkApi for an optional client certificate by handing the injected interceptors,
 * file resolver and proxy to HttpNetworkClient.Factory, together with the shared certificate pins.
 * Logging is always off here, and the third positional argument is passed as null.
 */
package pl.dorlelor.square.app.integration

import java.net.Proxy
import okhttp3.Interceptor
import pl.dorlelor.square.lib.network.ClientCertificate
import pl.dorlelor.square.lib.network.FileResolver
import pl.dorlelor.square.lib.network.HttpNetworkClient
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.NetworkApiFactory
import pl.dorlelor.square.lib.security.CertificatePins

class NetworkClientFactory(
    private val interceptors: List<Interceptor>,
    private val directoryResolver: FileResolver,
    private val proxy: Proxy?
) : NetworkApiFactory {
    override fun createApi(certificate: ClientCertificate?): NetworkApi {
        return HttpNetworkClient.Factory.createClient(
            certificate = certificate, loggingEnabled = false, null,
            certificatePins = CertificatePins.instance.pins, interceptors = interceptors,
            fileNamer = directoryResolver, proxy = proxy
        )
    }
}
