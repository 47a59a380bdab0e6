/*
 * Supplies the AIS consent details screen with a fixed title text and one AisDetailsSection. The
 * section is mapped from the response while the presenter is constructed, and getPresenter returns
 * that same section on every call rather than remapping.
 */
package pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.ais

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.ais.mapper.AisDetailsMapper
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class AisDetailsPresenter(
    details: HistoryDetailsResponse,
    dateTimeProvider: DateTimeProvider,
) : BasePresentation(), AisConsentDetailsDependencies {

    override fun getTexts() = texts
    private val texts = Translations.SettingsTranslations.thirdPartyConsentsAisDetails.screenTitle

    override fun getPresenter() = presenter
    private val presenter = AisDetailsMapper(dateTimeProvider).mapDetails(details)
}
