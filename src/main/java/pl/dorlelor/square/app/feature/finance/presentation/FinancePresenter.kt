/*
 * Loads finance offer phantoms and publishes them as a phantom section for the finance screen.
 * PhantomState fetches offers for the FINANCES category when the lifecycle's onStack scope
 * attaches, and keeps the result, or null on failure, in a state flow. The presenter attaches to
 * the same scope and maps each value through PhantomMapper into the phantoms holder. For each
 * non-null section it starts a SummaryPresenter that fills or empties that section's list as the
 * form holder's toggle changes.
 */
package pl.dorlelor.square.app.feature.finance.presentation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.createStateFromMutable
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.feature.finance.presentation.mapper.PhantomMapper
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferCategory
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferPhantom
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository

class FinancePresenter(
    lifecycle: Lifecycle,
    offerRepository: ProposalHubRepository,
) {

    /**
     * Starts as null and stays null until a fetch succeeds and maps to a section; FinanceMapper
     * reads this holder through getPhantoms.
     */
    private val phantoms: StateHolder<FinanceScreenModel.PhantomsSection?> = createReadOnlyValue(null)

    private val bridge = FinanceFormHolder(lifecycle)
    private val offers = PhantomState(lifecycle, offerRepository)

    init {
        lifecycle.onStack.attach {
            offers.phantomFlow.stateFlow().onEach {
                if (it == null) {
                    writeCurrent(phantoms, null)
                } else {
                    val phantomMapper = PhantomMapper(it, bridge)
                    val phantom = phantomMapper.toPhantomSection()
                    // A new SummaryPresenter is created for every non-null section emitted and is
                    // bound to that section's own phantoms list. A null mapping result is still
                    // written, so the section clears.
                    if (phantom != null) {
                        SummaryPresenter(
                            bridge,
                            phantom.phantoms,
                            phantomMapper,
                            lifecycle.onStack
                        )
                    }
                    writeCurrent(phantoms, phantom)
                }
            }.launchIn(this)
        }
    }

    fun getPhantoms() = phantoms

    private class PhantomState(
        lifecycle: Lifecycle,
        offerRepository: ProposalHubRepository,
    ) {

        private val state: MutableStateFlow<OfferPhantom?> = MutableStateFlow(null)
        val phantomFlow = createStateFromMutable(state)

        init {
            lifecycle.onStack.attach {
                launch {
                    try {
                        state.value = offerRepository.fetchOffersByCategory(OfferCategory.FINANCES)
                    } catch (e: Exception) {
                        state.value = null
                        SquareLogger.debug("fetching phantoms failed")
                    }
                }
            }
        }
    }
}
