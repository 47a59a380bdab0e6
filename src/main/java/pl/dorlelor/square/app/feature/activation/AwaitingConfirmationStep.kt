/*
 * Activation step wrapping a pending confirmation, which must not be null.
 */
package pl.dorlelor.square.app.feature.activation

import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation

class AwaitingConfirmationStep(
    val confirmation: AwaitingConfirmation
) : ActivationEvent
