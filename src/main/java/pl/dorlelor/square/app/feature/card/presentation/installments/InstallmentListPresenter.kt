/*
 * Presents the installment list for one credit card contract. getState returns a guarded task with
 * three steps: it calls setSpreadability on the card API with the contract's account name and
 * SpreadStatus.SPREAD, maps the returned transfers into an InstallmentListModel, and then starts
 * an AccordionChain over the list's items.
 */
package pl.dorlelor.square.app.feature.card.presentation.installments

import pl.dorlelor.square.app.common.chain.AccordionChain
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.feature.card.api.CardApi
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.app.feature.card.domain.SpreadStatus
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreen
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreenState2
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

class InstallmentListPresenter(
    private val detail: CreditCardContract,
    private val creditCardsRepository: CardApi,
    private val presentationFactory: ValueSupplier<AppPresentationFactory2>,
) : BasePresentation(),
    InstallmentsView {
    /**
     * The translation is read once when the presenter is built, and every getToolbar call returns
     * that same text.
     */
    private val title: RichText = Translations.CreditCard.installments().title()

    override fun getSpreadRouter(): SpreadScreen = presentationFactory.get().createSpreadPresentation(SpreadScreenState2.ContractState(detail))

    override fun getToolbar(): RichText = title

    override fun getState(): GuardedTask =
        GuardedTask {
            InstallmentListMapper()
                .buildModel(
                    creditCardsRepository.setSpreadability(
                        detail.accountName,
                        SpreadStatus.SPREAD,
                    ),
                ).apply {
                    // The chain is created inside apply, in the presentation's lifecycle scope
                    // over itemList.items.flow, before the model is returned. No reference to it
                    // is kept.
                    AccordionChain(lifecycle.scope, itemList.items.flow)
                }
        }
}
