/*
 * Activation action holding a GuardedTask, exposed under the name presentation.
 */
package pl.dorlelor.square.app.feature.activation

import pl.dorlelor.square.app.common.domain.GuardedTask

class DomainScreenEvent(val presentation: GuardedTask) : ActivationAction
