/*
 * NetworkApiFactory is just another name for NetworkClientFactory, not a separate type.
 */
package pl.dorlelor.square.lib.network

typealias NetworkApiFactory = NetworkClientFactory
