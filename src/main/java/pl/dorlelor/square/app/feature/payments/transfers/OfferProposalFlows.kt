package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapLatest
import pl.dorlelor.square.app.common.domain.Optional
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTabType
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

/**
 * Offers are looked up while no product is selected. Any failure emits null and ends the flow.
 */
fun ValidationStateSource.offerTabFlow(
    offerRepository: ProposalHubRepository,
    offerType: OfferType,
    offerTabType: OfferTabType?,
    mapProposal: ((OfferProposal) -> Placeholder)?,
    onProposal: ((OfferProposal?) -> Unit)?
): Flow<TextAction?> = validationState
    // offers are only looked up while no product is selected
    .filter { it == null }
    .mapLatest {
        // mapLatest cancels a count still running when a new null value arrives.
        val countOffers = offerRepository.countOffers(offerType)
        // A pending required action suppresses the offer and passes null to onProposal.
        if (countOffers.requiredAction is Optional.Absent) {
            // Takes the first proposal of the first section in the tab matching offerTabType.
            val firstProposal = countOffers.tabs.find {
                it.type == offerTabType
            }?.sections?.firstOrNull()?.proposals?.firstOrNull()
            onProposal?.invoke(firstProposal)
            firstProposal?.let {
                // Without mapProposal the proposal itself serves as the action.
                TextAction(
                    text = Translations.current().text(),
                    action = (mapProposal?.invoke(it) ?: it)
                )
            }
        } else {
            onProposal?.invoke(null)
            null
        }
    }
    .catch { emit(null) }

/**
 * The offer flows under the name the offer binder reads them by: bind is the selected account's
 * offer tab flow, whose button (or null) the binder writes into its create-account button. The
 * attention label and leading illustration factories have no place on that button; no caller
 * passes them.
 */
object OfferProposalFlows {
    fun bind(
        selectedAccountDS: ValidationStateSource,
        offerRepository: ProposalHubRepository,
        offerType: OfferType,
        offerTabType: OfferTabType?,
        attentionLabelFactory: ((android.content.Context) -> CharSequence)?,
        leadingIllustrationFactory: ((android.content.Context) -> android.graphics.drawable.Drawable?)?,
    ): Flow<TextAction?> = selectedAccountDS.offerTabFlow(offerRepository, offerType, offerTabType, null, null)
}
