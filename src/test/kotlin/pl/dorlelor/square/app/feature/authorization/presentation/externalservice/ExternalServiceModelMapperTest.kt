/*
 * Checks the two entry points of ExternalServiceModelMapper. resolveState picks a result screen by
 * the first required action in an ExternalServiceOperationInfo. Marketing agreements or a forced
 * document update each open a resource and then leave. A skippable update gives a blocked screen
 * whose second button hands on the remaining actions. With no action, the screen is the
 * pre-approved offer or the generic error. mapError keeps the resolved message only for the error
 * code the test name calls the blacklist one; any other error, throwable or not, gets the generic
 * message.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.externalservice

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.errorResolver.ErrorResolver
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2.ExternalServiceAction
import pl.dorlelor.square.app.feature.external.domain.ResolveResponse
import pl.dorlelor.square.app.feature.external.domain.ResolveResponse.RequiredAction
import pl.dorlelor.square.app.feature.external.presentation.ExternalResource
import pl.dorlelor.square.app.feature.external.presentation.ExternalServiceOperationInfo
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel.ProcessType
import pl.dorlelor.square.lib.translations.Translations

/** The external-service gate: required actions of the resolve response pick the result screen and its buttons. */
class ExternalServiceModelMapperTest {

    /**
     * A GET resource titled "t" at the given url; the tests compare only its url.
     */
    private fun resource(url: String) = ExternalResource("t".createPlainText(), ExternalResource.InvocationMethod.GetInvocation, url)
    private val selected = resource("https://example.test/offer")
    private val update = resource("https://example.test/id-document")
    /**
     * Required actions are kept in the order given; by default the selected resource is the offer
     * and the process type is the default one.
     */
    private fun info(vararg actions: RequiredAction, selected: ExternalResource? = this.selected, type: ProcessType = ProcessType.DefaultProcess) =
        ExternalServiceOperationInfo(actions.toList(), selected, updateIdentityDocumentResource = update, processType = type)

    private fun ProcessResultModel.actions() = destinationButtons.map { (it.destination as ProcessResultEntityDestination).action }
    /**
     * Unwraps an OpenExternalService action to the url it opens; any other action fails the cast.
     */
    private fun Any.opened() = ((this as ExternalServiceAction.OpenExternalService).params.getDelegate()).url
    /**
     * A getter, so the generic message is read from the current translations at each use.
     */
    private val generic get() = Translations.AuthorizationTranslations.general.getGenericErrorMessage().text

    @Test
    fun firstRequiredActionPicksTheScreen() {
        val marketing = ExternalServiceModelMapper.resolveState(info(RequiredAction.MARKETING_AGREEMENTS_REQUIRED, RequiredAction.IDENTITY_DOCUMENT_UPDATE_FORCED))
        assertEquals(ProcessResultType.ProcessResultError, marketing.result)
        // Marketing comes first, so the first button opens the selected resource even though a
        // forced update follows.
        assertEquals(selected.url, marketing.actions()[0].opened())
        assertSame(ExternalServiceAction.Leave, marketing.actions()[1])

        val forced = ExternalServiceModelMapper.resolveState(info(RequiredAction.IDENTITY_DOCUMENT_UPDATE_FORCED, RequiredAction.MARKETING_AGREEMENTS_REQUIRED))
        assertEquals(Translations.ExternalServiceTranslations.identityDocument.title.text, forced.message.text)
        // Forced update first: the identity-document title, and the first button opens the update
        // resource.
        assertEquals(update.url, forced.actions()[0].opened())
        assertSame(ExternalServiceAction.Leave, forced.actions()[1])

        // skippable: blocked header; "later" hands on the remaining actions as a refresh, or continues when none remain
        val skippable = ExternalServiceModelMapper.resolveState(info(RequiredAction.IDENTITY_DOCUMENT_UPDATE_SKIPPABLE, RequiredAction.MARKETING_AGREEMENTS_REQUIRED))
        assertEquals(ProcessResultType.ProcessResultBlocked, skippable.result)
        assertEquals(update.url, skippable.actions()[0].opened())
        // The second button is a process result of type Refresh, whose response carries a new
        // operation info.
        val refresh = skippable.actions()[1] as AuthorizationAction2.ProcessResult
        assertSame(FeatureAction.Refresh, refresh.operationType)
        val handedOn = refresh.operationStatus.response as ExternalServiceOperationInfo
        // The handed-on info lists only what followed the skippable action, here the marketing
        // requirement.
        assertEquals(listOf(RequiredAction.MARKETING_AGREEMENTS_REQUIRED), handedOn.requiredActions)
        // With the skippable action alone nothing remains, so the second button opens the selected
        // resource directly.
        assertEquals(selected.url, ExternalServiceModelMapper.resolveState(info(RequiredAction.IDENTITY_DOCUMENT_UPDATE_SKIPPABLE)).actions()[1].opened())

        // no required action: the pre-approved offer when both its fields came, else the generic error with reload
        val offer = ExternalServiceModelMapper.resolveState(
            info().copy(preApprovedResource = resource("https://example.test/pre"), preApprovedProposalInfo = ResolveResponse.Link.ProposalInfo())
        )
        // The pre-approved resource comes first and the selected one second.
        assertEquals(listOf("https://example.test/pre", selected.url), offer.actions().map { it.opened() })
        // A pre-approved resource without proposal info is not enough for the offer, so the
        // generic error comes instead.
        val none = ExternalServiceModelMapper.resolveState(info().copy(preApprovedResource = resource("https://example.test/pre")))
        assertEquals(generic, none.message.text)
        // The single button is AuthorizationAction's Reload, not AuthorizationAction2's.
        assertEquals(listOf<Any>(AuthorizationAction.Reload), none.actions())
        // A forced update with no update resource falls back to the generic error as well.
        assertEquals(generic, ExternalServiceModelMapper.resolveState(info(RequiredAction.IDENTITY_DOCUMENT_UPDATE_FORCED).copy(updateIdentityDocumentResource = null)).message.text)
    }

    @Test
    fun onlyTheBlacklistErrorKeepsItsMessage() {
        val blacklisted = ApiException(422, listOf(ErrorResponse(12504)))
        val hub = ExternalServiceModelMapper.mapError(blacklisted)
        // The 422 with this code keeps the message ErrorResolver resolves for it, and the next
        // check makes sure that message differs from the generic text.
        assertEquals(ErrorResolver.resolveErrorMessage(blacklisted)!!.text, hub.message.text)
        assertTrue(hub.message.text != generic)
        // The only button leaves the service.
        assertEquals(listOf<Any>(ExternalServiceAction.Leave), hub.actions())

        // A 422 with a different code gets the generic message.
        assertEquals(generic, ExternalServiceModelMapper.mapError(ApiException(422, listOf(ErrorResponse(10054)))).message.text)
        assertEquals(generic, ExternalServiceModelMapper.mapError(IllegalStateException("timeout")).message.text)
        // A value that is not a throwable is accepted too and gets the generic message.
        assertEquals(generic, ExternalServiceModelMapper.mapError("not a throwable").message.text)
    }
}
