/*
 * Activation step holding a plain new password; normalizedPassword runs HashUtils.computeHash
 * again on every read.
 */
package pl.dorlelor.square.app.feature.activation

import pl.dorlelor.square.app.common.util.HashUtils

class NewPasswordStep(
    val newPasswordPlain: String
) : ActivationEvent {

    val normalizedPassword get() = HashUtils.computeHash(newPasswordPlain)
}
