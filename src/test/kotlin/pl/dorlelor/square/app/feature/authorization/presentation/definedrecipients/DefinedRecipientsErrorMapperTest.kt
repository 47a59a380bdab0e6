/*
 * Feeds DefinedRecipientsErrorMapper.createScreen an add or remove action together with an error.
 * It then checks the error screen's title, info lines and buttons against the defined-recipients
 * translations. A 409 carrying the already-exists code gives each action its own title and info.
 * Any other API error, a plain exception or null still yields an error screen with the same
 * buttons but without the already-exists title.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.definedrecipients

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction.RecipientAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultTextItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.lib.translations.Translations

/** Defined recipient add/remove failed: the "already exists" error gets its own texts; retry goes back to the decision. */
class DefinedRecipientsErrorMapperTest {

    /**
     * A getter, so the translations are read again at each use.
     */
    private val texts get() = Translations.RecipientTranslations.definedRecipients()
    /**
     * A fresh 409 exception per call, holding one error whose code is
     * DEFINED_RECIPIENT_ALREADY_EXISTS.
     */
    private fun exists() = ApiException(409, listOf(ErrorResponse(ErrorResponse.ErrorCode.DEFINED_RECIPIENT_ALREADY_EXISTS.code)))
    private fun ProcessResultModel.actions() = destinationButtons.map { (it.destination as ProcessResultEntityDestination).action }
    /**
     * Every info item must be a text item; the cast fails on any other kind.
     */
    private fun ProcessResultModel.infoTexts() = info.map { (it as ProcessResultTextItem).value.text }

    @Test
    fun alreadyExistsErrorPicksTheTextsOfTheOperation() {
        val add = DefinedRecipientsErrorMapper.createScreen(RecipientAction.Add, exists())
        assertEquals(ProcessResultType.ProcessResultError, add.result)
        assertEquals(texts.addAlreadyExistsTitle().text, add.message.text)
        assertEquals(listOf(texts.addAlreadyExistsInfo().text), add.infoTexts())
        // The first button repeats the decision behind the operation: Accept for Add, then Reload.
        assertEquals(listOf(AuthorizationAction2.ConfirmDecisionAction.Accept, AuthorizationAction2.Reload), add.actions())

        val remove = DefinedRecipientsErrorMapper.createScreen(RecipientAction.Remove, exists())
        assertEquals(texts.removeAlreadyExistsTitle().text, remove.message.text)
        assertEquals(listOf(texts.removeAlreadyExistsInfo().text), remove.infoTexts())
        // For Remove the first button is Decline instead.
        assertEquals(listOf(AuthorizationAction2.ConfirmDecisionAction.Decline, AuthorizationAction2.Reload), remove.actions())

        // any other error: still an error screen, without the "already exists" texts
        for (other in listOf(ApiException(400, listOf(ErrorResponse(10027))), IllegalStateException(), null)) {
            // Each of the three other errors goes through the Add path: an API error with a
            // different code, an exception that is not an API error, and null.
            val screen = DefinedRecipientsErrorMapper.createScreen(RecipientAction.Add, other)
            assertEquals(ProcessResultType.ProcessResultError, screen.result)
            // Only inequality with the add title is checked; the text shown for other errors is
            // not pinned down.
            assertEquals(false, screen.message.text == texts.addAlreadyExistsTitle().text)
            assertEquals(listOf(AuthorizationAction2.ConfirmDecisionAction.Accept, AuthorizationAction2.Reload), screen.actions())
        }
    }
}
