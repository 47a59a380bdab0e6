/*
 * Presents one internal consent's details: a title text, the sections mapped from the history
 * response, and the state that follows a tapped item. A revoke tap wraps this consent in a revoke
 * entry model, which the settings factory turns into the revoke screen's presentation. Any other
 * interaction goes to the shared unhandled-interaction helper, with Idle supplied as the fallback
 * state.
 */
package pl.dorlelor.square.app.feature.settings.consents.internal.details

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.SettingsPresentationFactory
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse
import pl.dorlelor.square.app.feature.settings.consents.internal.details.mapper.ConsentDetailsMapper
import pl.dorlelor.square.app.feature.settings.consents.revoke.presentation.ConsentRevokeEntryModel
import pl.dorlelor.square.app.widget.InteractionEntity
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

internal class ConsentDetailsPresenter(
    private val presentationFactory: SettingsPresentationFactory,
    private val detailsResponse: GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse,
    dateTimeProvider: DateTimeProvider
) : BasePresentation(), ConsentDetailsDependencies {

    override fun getTexts() = texts
    private val texts: RichText = Translations.SettingsTranslations.internalConsents.details.title

    override fun getRouter() = router
    /**
     * Mapped once when the presenter is built; dateTimeProvider is a plain constructor parameter
     * used only here.
     */
    private val router: ConsentDetailSections = ConsentDetailsMapper(dateTimeProvider).map(detailsResponse)

    override fun createPresenter(entity: InteractionEntity): ConsentDetailsState =
        when (entity) {
            is ConsentAction.Revoke -> {
                // Type and direction are fixed: every consent revoked from here goes out as
                // PSD2_AIS and INSIDE, whatever the response holds.
                val dependencies = ConsentRevokeEntryModel(
                    consent = detailsResponse,
                    consentType = GetHistoryResponse.HistoryDataResponse.HistoryDataResponseType.PSD2_AIS,
                    direction = GetHistoryResponse.ConsentHistoryType.INSIDE
                )

                ConsentDetailsState.RevokeDetails(
                    presentation = presentationFactory.createConsentRevokePresentation(
                        dependencies
                    )
                )
            }

            else -> InteractionUtils.handleUnhandledInteraction(entity) { ConsentDetailsState.Idle }
        }
}
