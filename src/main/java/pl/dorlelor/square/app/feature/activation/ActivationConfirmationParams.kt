/*
 * Activation event carrying an optional awaiting confirmation, the agreements and the PIN.
 */
package pl.dorlelor.square.app.feature.activation

import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation

class ActivationConfirmationParams(
    val confirmation: AwaitingConfirmation?,
    val agreements: List<Any>,
    val pin: String,
) : ActivationEvent
