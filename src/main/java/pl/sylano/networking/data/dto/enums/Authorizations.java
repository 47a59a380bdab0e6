/*
 * The three authorization kinds that NetworkService.setNetworkingAuthorization takes with its
 * string.
 */
package pl.sylano.networking.data.dto.enums;

public enum Authorizations {
    BASIC,
    TOKEN,
    BEARER
}
