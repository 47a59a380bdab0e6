/*
 * Builds one editable consent screen from the consent response and the fee-and-time value held at
 * construction, then passes the lifecycle and fee lookup to the shared presenter base and starts
 * its chains.
 */
package pl.dorlelor.square.app.feature.consent.presentation

import kotlinx.coroutines.flow.StateFlow
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentItemMapper as SingleConsentMapper

class PrognoseConsentPresenter(
    consentGetModel: ConsentGetModel,
    prognoseFeeAndTimeModel: StateFlow<PrognoseFeeAndTimeModel>,
    lifecycle: Lifecycle,
    getPrognoseFeeAndTime: suspend (BaseProduct) -> PrognoseFeeAndTimeModel?,
) : ConsentPresenterBase(
    consentModel = consentGetModel,
    feeModel = prognoseFeeAndTimeModel,
    lifecycle = lifecycle,
    getFeeAndTime = getPrognoseFeeAndTime,
) {

    /**
     * Reads the flow's value once, so later emissions do not rebuild this state, and consentView
     * returns this same instance.
     */
    private val screenState: SingleEditableConsentModel =
        SingleConsentMapper.createScreenState(
            consentResponse = consentGetModel,
            model = prognoseFeeAndTimeModel.value,
            pickers.sourceAccountPicker,
            pickers.relatedAccountPicker,
            pickers.ownerPicker,
        )
    override val consentView: SingleEditableConsentModel
        get() = screenState

    init {
        // Runs after screenState is set, because Kotlin runs property initializers and init blocks
        // in declaration order.
        startChains()
    }
}
