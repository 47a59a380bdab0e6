package pl.dorlelor.square.app.feature.activation

import pl.dorlelor.square.app.common.domain.GuardedTask

/**
 * Action event carrying a guarded task (ActivationAction is a marker with no members).
 */
class DomainActionEvent(val action: GuardedTask) : ActivationAction
