/*
 * Checks how TransferEditResultMapper turns a saved-transfer response and the FeatureAction behind
 * it into a process result. ADDED_TO_BASKET gives a success with two buttons. The first starts a
 * new transfer whose parameters and label depend on the transfer type, and the second reloads.
 * FAILED_TO_ADD_TO_BASKET gives an error with only a reload button. Any other status, shown here
 * with EXECUTED, makes map throw IllegalStateException.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.history.TransferResult
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse
import pl.dorlelor.square.lib.translations.Translations

/** Payments basket: an edited or saved transfer added to the basket (or not); "send another" opens the same kind of transfer. */
class TransferEditResultMapperTest {

    /**
     * A response that differs only in its requiredAction status. It has no permitted operations
     * and a fixed 10.00 PLN.
     */
    private fun saved(status: TransferResult.Status) =
        TransferSavedResponse(permittedOperations = PermittedOperations(emptyList()), requiredAction = status, amount = Money.ofStrings("10.00", "PLN"))
    /**
     * The action behind each destination button. The cast fails if a button points anywhere other
     * than an entity destination.
     */
    private fun ProcessResultModel.actions() = destinationButtons.map { (it.destination as ProcessResultEntityDestination).action }

    @Test
    fun basketStatusPicksTheResult() {
        // The basket's messages, used to check the success and failure texts.
        val messages = Translations.PaymentsBasketTranslations.messages
        // An edited prepaid transfer that was added to the basket.
        val added = TransferEditResultMapper.map(saved(TransferResult.Status.ADDED_TO_BASKET),
            FeatureAction.EditTransfer(TransferType.PREPAID_TRANSFER))
        assertEquals(ProcessResultType.ProcessResultSuccess, added.result)
        assertEquals(messages.added.text, added.message.text)
        // The first button starts a new transfer.
        val start = added.actions()[0] as AuthorizationAction2.StartTransfer
        // The parameters are matched by class name: a prepaid transfer restarts from
        // PrepaidRecipientInfo.
        assertEquals("PrepaidRecipientInfo", start.params.javaClass.simpleName)
        // The button's label is chosen by transfer type, here the prepaid label.
        assertEquals(Translations.TransferTranslations.buttons.prepaid.text, added.destinationButtons[0].text.text)
        // The second button reloads.
        assertEquals(AuthorizationAction2.Reload, added.actions()[1])

        // SaveTransfer gets the same treatment as EditTransfer. A foreign transfer restarts from a
        // ForeignTransferDraft.
        val foreign = TransferEditResultMapper.map(saved(TransferResult.Status.ADDED_TO_BASKET),
            FeatureAction.SaveTransfer(TransferType.FOREIGN_TRANSFER))
        assertEquals("ForeignTransferDraft", (foreign.actions()[0] as AuthorizationAction2.StartTransfer).params.javaClass.simpleName)
        // A foreign transfer gets the general "send" label instead of a type-specific one.
        assertEquals(Translations.TransferTranslations.buttons.send.text, foreign.destinationButtons[0].text.text)

        val failed = TransferEditResultMapper.map(saved(TransferResult.Status.FAILED_TO_ADD_TO_BASKET),
            FeatureAction.EditTransfer(TransferType.TRANSFER))
        // Failing to add to the basket is reported as an error, whatever the transfer type.
        assertEquals(ProcessResultType.ProcessResultError, failed.result)
        assertEquals(messages.failed.text, failed.message.text)
        // An error offers only Reload, with no button to start a new transfer.
        assertEquals(listOf(AuthorizationAction2.Reload), failed.actions())

        // runCatching keeps the exception so its type can be checked. A status outside the two
        // basket outcomes makes map throw instead of returning a result.
        val other = runCatching { TransferEditResultMapper.map(saved(TransferResult.Status.EXECUTED),
            FeatureAction.EditTransfer(TransferType.TRANSFER)) }
        assertTrue(other.exceptionOrNull() is IllegalStateException)
    }
}
