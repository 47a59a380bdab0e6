package pl.dorlelor.square.app.feature.activation

import pl.dorlelor.square.app.common.domain.GuardedTask

/**
 * Action whose guarded task overrides the action member of ActivationAction.
 */
class DomainActionEvent(override val action: GuardedTask) : ActivationAction
