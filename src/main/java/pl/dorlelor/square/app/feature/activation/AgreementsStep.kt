/*
 * Activation step carrying an optional pending confirmation and a list of agreements.
 */
package pl.dorlelor.square.app.feature.activation

import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation

class AgreementsStep(
    val confirmation: AwaitingConfirmation?,
    val agreements: List<Any>
) : ActivationEvent
