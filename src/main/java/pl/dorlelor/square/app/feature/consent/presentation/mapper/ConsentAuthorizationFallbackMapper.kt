/*
 * Builds the error result shown when no time is left for the consent: a title, one description
 * line and one destination button supplied by the injected ProcessMapper. Callers can reach it
 * through buildAuthorizationModel or its alias map.
 */
package pl.dorlelor.square.app.feature.consent.presentation.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.consent.presentation.mapper.process.ProcessMapper
import pl.dorlelor.square.lib.translations.Translations

class ConsentAuthorizationFallbackMapper(
    private val consentProcessResultMapper: ProcessMapper,
) {
    /**
     * Calls ProcessMapper.map once per build, so the result always holds exactly one destination
     * button next to the single info line.
     */
    fun buildAuthorizationModel() =
        ProcessResultModel.createWithInfoItems(
            result = ProcessResultModel.ProcessResultType.ProcessResultError,
            message = Translations.ConsentTranslations.details.consentNoTimeLeftTitle,
            info = listOf(
                Translations.ConsentTranslations.details.consentNoTimeLeftDescription,
            ),
            destinationButtons = listOf(
                consentProcessResultMapper.map(),
            ),
        )

    /** [buildAuthorizationModel] under the name the authorization result mapper calls. */
    fun map() = buildAuthorizationModel()
}
