package pl.dorlelor.square.app.feature.activation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.DocumentFileData

/**
 * Only Message2 and ShowAgreement carry data: optional text and the document to display.
 */
sealed class ActivationAction2 : ActionItem {

    object Retry : ActivationAction2()

    object Confirm : ActivationAction2()

    object Cancel : ActivationAction2()

    class Message2(val text: String?) : ActivationAction2()

    object Close : ActivationAction2()

    class ShowAgreement(val agreementFile: DocumentFileData) : ActivationAction2()

    object Skip : ActivationAction2()

    object Finish : ActivationAction2()

    object Dismiss : ActivationAction2()
}
