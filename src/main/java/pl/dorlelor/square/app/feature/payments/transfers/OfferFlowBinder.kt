/*
 * Connects an offer-proposal flow to a button's state holder. On each change notification from
 * stackScope, OfferProposalFlows.bind builds a flow from the selected-account validation source,
 * the repository, the offer type and tab, and the optional factories. Every item list the flow
 * emits is written into createAccountButton through StateAccessors.writeCurrent, and collection
 * runs in the scope the notifier passes in. A private extension casts the star-projected holder to
 * StateHolder<Any?> so any value can be written; the cast is unchecked, so the holder must accept
 * the emitted list type.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import android.content.Context
import android.graphics.drawable.Drawable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTabType
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository

/** Writes the offer proposal items into [createAccountButton]'s state while the stack scope is active. */
class OfferFlowBinder(
    private val selectedAccountDS: ValidationStateSource,
    createAccountButton: StateHolder<*>,
    offerRepository: ProposalHubRepository,
    offerType: OfferType = OfferType.PAYMENTS_INSTRUMENTS,
    offerTabType: OfferTabType? = OfferTabType.PAYMENT_INSTRUMENTS_ROR_PLN,
    attentionLabelFactory: ((Context) -> CharSequence)? = null,
    leadingIllustrationFactory: ((Context) -> Drawable?)? = null,
    stackScope: ChangeNotifier,
) {
    init {
        // A fresh binding is launched on every notification, so each notified scope gets its own
        // collector, and launchIn keeps that collector running only until the scope is cancelled.
        stackScope.addOnChangeListener { scope ->
            OfferProposalFlows
                .bind(
                    selectedAccountDS = selectedAccountDS,
                    offerRepository = offerRepository,
                    offerType = offerType,
                    offerTabType = offerTabType,
                    attentionLabelFactory = attentionLabelFactory,
                    leadingIllustrationFactory = leadingIllustrationFactory,
                )
                .map { accountsListItems ->
                    StateAccessors.writeCurrent(
                        createAccountButton,
                        accountsListItems,
                    )
                }
                .launchIn(scope)
        }
    }
}

/** Writes the offer button into the untyped button cell. */
@Suppress("UNCHECKED_CAST")
private fun StateAccessors.writeCurrent(holder: StateHolder<*>, value: Any?) = writeCurrent(holder as StateHolder<Any?>, value)
