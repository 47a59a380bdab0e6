/*
 * Creates a NetworkApi from a given client CallCertificate.
 */
package pl.dorlelor.square.lib.network;

public interface NetworkClientFactory {
    NetworkApi createApi(CallCertificate clientCertificate);
}
