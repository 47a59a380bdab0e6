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
            sourceAccountPicker = pickers.sourceAccountPicker,
            relatedAccountPicker = pickers.relatedAccountPicker,
            ownerPicker = pickers.ownerPicker,
        )

    /**
     * Kotlin runs initializers in declaration order, so this block runs after consentView is
     * assigned. Moving it above consentView would start the chains before it exists.
     */
    init {
        startChains()
    }
}

/**
 * What the bundle's fee and time loader is asked for: the source account the user picked (PrognoseFeeBinder calls the
 * loader with the picked product, as the single consent's does).
 */
typealias ChallengeConfirmationModel = pl.dorlelor.square.app.common.domain.BaseProduct

/** The bundle's editable screen as the bundle builder hands it on (BundleListScreen.getBundleSummary). */
typealias ConsentSummaryModel = BundleEditableConsentModel
