/*
 * Checks the two result mappers of the benefits programme. A join success gives a success screen
 * with the join message and a single Resend button. A leave failure gives an error screen with the
 * inactive-programme title and the buttons Next2 and Reload, in that order.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.benefitsProgram

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.lib.translations.Translations

/** Benefits programme: joining and leaving each end on their own result screen (join texts; leave texts with next / back to the dashboard on failure). */
class BenefitsProgramResultMappersTest {

    /**
     * Button actions in screen order; each destination must be an entity destination or the cast
     * fails the test.
     */
    private fun ProcessResultModel.actions() = destinationButtons.map { (it.destination as ProcessResultEntityDestination).action }

    @Test
    fun aJoinAndALeaveGiveTheirResults() {
        val joined = BenefitsProgramJoinMapper.mapSuccess()
        assertEquals(ProcessResultType.ProcessResultSuccess, joined.result)
        assertEquals(Translations.BenefitsProgramTranslations.authorization.promotionJoin.getSuccessMessage().text, joined.message.text)
        // The success screen has exactly one button.
        assertEquals(listOf(AuthorizationAction2.Resend), joined.actions())

        val notLeft = BenefitsProgramLeaveMapper.mapFailure()
        assertEquals(ProcessResultType.ProcessResultError, notLeft.result)
        assertEquals(Translations.BenefitsProgramTranslations.benefitsProgram.inactive.getErrorTitle().text, notLeft.message.text)
        // The order matters: Next2 must come before Reload.
        assertEquals(listOf(AuthorizationAction2.Next2, AuthorizationAction2.Reload), notLeft.actions())
    }
}
