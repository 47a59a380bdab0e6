package pl.dorlelor.square.app.feature.consent.presentation

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.consent.presentation.mapper.AgreementDetailMapper

class ConsentGetPresenter(
    consentGetModel: ConsentGetModel,
    prognoseFeeAndTimeModel: MutableStateFlow<PrognoseFeeAndTimeModel?>,
    lifecycle: Lifecycle,
    getPrognoseFeeAndTime: suspend (ChallengeConfirmationModel) -> PrognoseFeeAndTimeModel,
) : ConsentPresenterBase(
    consentModel = consentGetModel,
    prognoseFeeAndTimeModel = prognoseFeeAndTimeModel,
    lifecycle = lifecycle,
    getPrognoseFeeAndTime = getPrognoseFeeAndTime
) {
    /**
     * Built once when the presenter is constructed. It uses the pickers already set up by
     * ConsentPresenterBase, whose constructor runs first.
     */
    override val consentView: BundleEditableConsentModel =
        AgreementDetailMapper.mapFormScreen(
            model = consentGetModel,
            fromAccountPicker = pickers.fromAccountPicker,
            durationPicker = pickers.durationPicker,
            bundlePicker = pickers.bundlePicker,
        )

    /**
     * Kotlin runs initializers in declaration order, so this block runs after consentView is
     * assigned. Moving it above consentView would start the chains before it exists.
     */
    init {
        startChains()
    }
}
