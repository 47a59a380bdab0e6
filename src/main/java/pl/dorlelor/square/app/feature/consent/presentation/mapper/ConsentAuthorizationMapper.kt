/*
 * Builds the generic consent error result: the error title, no info lines and a single destination
 * button from the injected ProcessMapper. Withdrawn consents use this same class through the
 * ConsentWithdrawalMapper alias, so any change here also changes the withdrawal result.
 */
package pl.dorlelor.square.app.feature.consent.presentation.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.consent.presentation.mapper.process.ProcessMapper
import pl.dorlelor.square.lib.translations.Translations

class ConsentAuthorizationMapper(
    private val consentProcessResultMapper: ProcessMapper,
) {
    /**
     * Unlike the no-time-left fallback, info is an empty list, so the result is only the error
     * title and the ProcessMapper button.
     */
    fun buildAuthorizationModel() =
        ProcessResultModel.createWithInfoItems(
            result = ProcessResultModel.ProcessResultType.ProcessResultError,
            message = Translations.ConsentTranslations.result.errorTitle,
            info = emptyList(),
            destinationButtons = listOf(
                consentProcessResultMapper.map(),
            ),
        )

    /** [buildAuthorizationModel] under the name the authorization result mapper calls. */
    fun map() = buildAuthorizationModel()
}

/** The withdrawn consent's result (FeatureAction.ConsentAction.Withdraw): the consent error result. */
typealias ConsentWithdrawalMapper = ConsentAuthorizationMapper
