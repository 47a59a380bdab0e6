/*
 * Backs the CAF consent details screen by exposing a fixed translated title and list sections, and
 * by turning user interactions into actions. The sections are mapped once, at construction, from
 * the consent history details. A revoke event builds a revoke entry from the same details and asks
 * the settings factory for the revoke presentation. Any other interaction goes to the shared
 * unhandled-interaction handler with NoAction as its fallback.
 */
package pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.caf

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.SettingsPresentationFactory
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse
import pl.dorlelor.square.app.feature.settings.consents.revoke.presentation.ConsentRevokeEntryModel
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.caf.mapper.CafDetailsMapper
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations.SettingsTranslations

class CafConsentDetailsPresenter(
    private val presentationFactory: SettingsPresentationFactory,
    private val detailsResponse: GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse,
    dateTimeProvider: DateTimeProvider
) : BasePresentation(), CafConsentDetailsDependencies {

    private val header = SettingsTranslations.cafDetails.title

    /**
     * Mapped once, so every getRouter call returns this same instance built from the details as
     * passed in.
     */
    private val sections = CafDetailsMapper(dateTimeProvider).map(detailsResponse)

    override fun getTexts(): RichText = header
    override fun getRouter(): CafDetailsSections = sections

    override fun createPresenter(entity: Placeholder): CafConsentAction =
        when (entity) {
            is CafUserEvent.RevokeEvent -> {
                // The entry is tagged as a PSD2 CAF consent with OUTSIDE history type, so the
                // revoke flow knows which consent kind it is revoking.
                val revoke = ConsentRevokeEntryModel(
                    detailsResponse,
                    GetHistoryResponse.HistoryDataResponse.HistoryDataResponseType.PSD2_CAF,
                    GetHistoryResponse.ConsentHistoryType.OUTSIDE
                )
                CafConsentAction.ShowRevokeAction(
                    presentationFactory.createConsentRevokePresentation(revoke)
                )
            }
            else -> handleUnhandledInteraction(entity) { CafConsentAction.NoAction }
        }
}
