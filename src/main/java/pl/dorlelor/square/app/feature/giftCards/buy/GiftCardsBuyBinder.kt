/*
 * Keeps the gift card buy screen's description text and read-more button in step with two inputs:
 * the read-more toggle and the chosen variant. Each input is wired in its own block given to
 * stackScope.attach, whose receiver is the coroutine scope the flow is launched in. Variant
 * choices from the radio source and the dropdown source are merged, turned into descriptions, and
 * each new description collapses read-more and rebuilds both rows. currentDescription is written
 * before that rebuild, so anything reading it during the rebuild sees the new value.
 */
package pl.dorlelor.square.app.feature.giftCards.buy

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.set
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.giftCards.buy.details.GiftCardBuyDetailsSectionFactory
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardDescriptionModel
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardModel
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsVariantModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

class GiftCardsBuyBinder(
    giftCard: GiftCardModel,
    readMoreExpanded: MutableStateFlow<Boolean>,
    actionButton: StateHolder<Button?>,
    description: StateHolder<SecondaryTextRow>,
    modelMapper: GiftCardBuyDetailsSectionFactory,
    currentDescription: MutableStateFlow<GiftCardDescriptionModel?>,
    radioSelection: ValidationStateSource,
    dropdownSelection: ValueFlowSource,
    stackScope: ChangeNotifier,
) {

    init {
        // refresh on read more toggle
        stackScope.attach {
            // As a StateFlow this emits its current value at once, so both rows are built on
            // attach; after that, only changes are emitted.
            readMoreExpanded
                .onEach { expanded ->
                    actionButton.set(modelMapper.buildDescriptionButton(expanded))
                    description.set(modelMapper.buildDescriptionText(expanded))
                }
                .launchIn(this)
        }

        // refresh on variant selection change
        stackScope.attach {
            // Values from either source that are not GiftCardsVariantModel are dropped, and a
            // description equal to the last one emitted is skipped, so picking a variant with the
            // same description leaves read-more as it is.
            VariantDescriptionFlow(
                merge(
                    radioSelection.validationState.filterIsInstance<GiftCardsVariantModel>(),
                    dropdownSelection.valueFlow.filterIsInstance<GiftCardsVariantModel>(),
                ),
                giftCard,
            )
                .distinctUntilChanged()
                .onEach { selectedDescription ->
                    readMoreExpanded.value = false
                    currentDescription.value = selectedDescription
                    // Rebuilt here as well because a StateFlow does not re-emit an unchanged
                    // value: if read-more was already false, the first block would not run, and
                    // the new description would not be shown.
                    actionButton.set(modelMapper.buildDescriptionButton(false))
                    description.set(modelMapper.buildDescriptionText(false))
                }
                .launchIn(this)
        }
    }
}
