/*
 * Sealed type whose only subtype, Result, wraps a signature string.
 */
package pl.dorlelor.square.app.feature.activation.migration

sealed class ProfileSignature {

    class Result(val value: String) : ProfileSignature()
}
