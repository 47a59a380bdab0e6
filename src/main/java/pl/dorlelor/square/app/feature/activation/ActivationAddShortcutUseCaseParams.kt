/*
 * Pairs the action that may request a shortcut with the confirmation result that decides whether
 * it is added.
 */
package pl.dorlelor.square.app.feature.activation

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction

data class ActivationAddShortcutUseCaseParams(
    val operationType: FeatureAction.ShortcutAction,
    val operationResult: ConfirmationResult,
)
