/*
 * Pairs a host with the certificate hash pinned for it.
 */
package pl.dorlelor.square.lib.network

data class CertificatePin(val host: String, val certificateSha: String)
