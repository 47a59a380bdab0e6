/*
 * Activation action that carries a GuardedTask in its presentation property.
 */
package pl.dorlelor.square.app.feature.activation

import pl.dorlelor.square.app.common.domain.GuardedTask

class DomainPresentationEvent(val presentation: GuardedTask) : ActivationAction
