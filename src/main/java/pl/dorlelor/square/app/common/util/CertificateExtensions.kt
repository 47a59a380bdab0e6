/*
 * Copies a communication certificate's certificate and password into the network library's client
 * certificate type.
 */
package pl.dorlelor.square.app.common.util

import pl.dorlelor.square.app.common.communication.CommunicationCertificate
import pl.dorlelor.square.lib.network.ClientCertificate

fun CommunicationCertificate.toNetworkCertificate(): ClientCertificate =
    ClientCertificate(
    certificate = certificate,
    password = password,
)
