/*
 * Defines the closed set of interactions an activation screen can report. Plain signals are
 * singleton objects and payload-carrying ones are classes, so a `when` over
 * `ActivationInteraction` can be exhaustive without an else branch.
 */
package pl.dorlelor.square.app.feature.activation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.DocumentFileData

/**
 * Only ResetPassword and ShowAgreement carry data: optional text and the document to display.
 */
sealed class ActivationInteraction : ActionItem {

    object Retry : ActivationInteraction()

    object Confirm : ActivationInteraction()

    object Cancel : ActivationInteraction()

    class ResetPassword(val text: String?) : ActivationInteraction()

    object Close : ActivationInteraction()

    class ShowAgreement(val agreementFile: DocumentFileData) : ActivationInteraction()

    object Skip : ActivationInteraction()

    object Finish : ActivationInteraction()

    object Dismiss : ActivationInteraction()
}
