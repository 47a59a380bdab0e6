/*
 * Checks LoginDocumentsResultMapper's two screens. mapSuccess gives a success result titled with
 * the documents' success translation, whose buttons lead only to Reload. mapFailure gives an error
 * result with one confirm-labelled button leading to ConfirmAction.
 */
package pl.dorlelor.square.app.feature.user.login.documents

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction
import pl.dorlelor.square.lib.translations.Translations

/** Login documents: accepting them ends on the documents' own success screen; a failure's confirm button confirms. */
class LoginDocumentsResultMapperTest {

    /**
     * Casts each button's destination to an entity destination, so any other destination kind
     * fails the test.
     */
    private fun ProcessResultModel.actions() = destinationButtons.map { (it.destination as ProcessResultEntityDestination).action }

    @Test
    fun acceptingTheDocumentsEndsOnTheirResultScreen() {
        val accepted = LoginDocumentsResultMapper.mapSuccess()
        assertEquals(ProcessResultType.ProcessResultSuccess, accepted.result)
        assertEquals(Translations.LoginTranslations.documents.successResult.title.text, accepted.message.text)
        assertEquals(listOf(AuthorizationAction.Reload), accepted.actions())

        val failed = LoginDocumentsResultMapper.mapFailure()
        assertEquals(ProcessResultType.ProcessResultError, failed.result)
        // single() also fails if the failure screen has more than one button.
        assertEquals(Translations.common.confirm.text, failed.destinationButtons.single().text.text)
        assertEquals(listOf(AuthorizationAction.ConfirmAction), failed.actions())
    }
}
