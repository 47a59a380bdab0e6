/*
 * Turns a Finances snapshot into the FinanceScreenModel shown on the finance overview. mapFinances
 * builds one optional screen item for each product section present in the snapshot, pairs it with
 * that section's order value, then sorts the items by that value and drops the order. The selected
 * tab is the caller's choice or, when none is given, the one cardTypeFor picks from the card
 * sections. Phantom offers come from the FinancePresenter passed in and promotions from the banner
 * provider for the finance overview placement. An onboarding screen is added only when the
 * snapshot carries instant onboarding data.
 */
package pl.dorlelor.square.app.feature.finance.presentation

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.feature.banner.domain.BannerPlacementType
import pl.dorlelor.square.app.feature.banner.presentation.provider.BannerPlacementProvider
import pl.dorlelor.square.app.feature.banner.presentation.provider.bannerFlow
import pl.dorlelor.square.app.feature.finance.domain.Finances
import pl.dorlelor.square.app.feature.finance.presentation.mapper.TotalItemsMapper
import pl.dorlelor.square.app.feature.finance.presentation.mapper.product.CreditProductMapper
import pl.dorlelor.square.app.feature.finance.presentation.mapper.product.DepositProductMapper
import pl.dorlelor.square.app.feature.finance.presentation.mapper.product.ProductCardMapper
import pl.dorlelor.square.app.feature.finance.presentation.mapper.product.ProductListMapper
import pl.dorlelor.square.app.feature.finance.presentation.mapper.product.ProductsSummaryMapper
import pl.dorlelor.square.app.feature.finance.presentation.mapper.product.ProductsWithOperationsMapper
import pl.dorlelor.square.app.feature.instantonboarding.InstantOnboardingMapper
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

/**
 * The constructor's dateTimeProvider is stored, but mapFinances reads its own dateTimeProvider
 * argument, which shadows it. currentContext goes to the deposit mapper, and onboardingUseCase,
 * which may be null, goes to the onboarding mapper.
 */
class FinanceMapper(
    private val marketingBannerProvider: BannerPlacementProvider,
    private val dateTimeProvider: DateTimeProvider,
    private val onboardingUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>?,
    private val currentContext: Context,
) {
    /**
     * Picks a card tab only when withPermittedOperations is true and at least one card section has
     * a non-empty list, and returns null otherwise. A missing section counts as order
     * Integer.MAX_VALUE, and credit wins only on a strictly lower order, so ties go to debit:
     * credit order 2 with debit order 5 gives CREDIT_CARDS, credit order 4 with no debit section
     * gives CREDIT_CARDS, and equal orders give DEBIT_CARDS.
     */
    private fun cardTypeFor(finances: Finances, withPermittedOperations: Boolean) = if (withPermittedOperations) {
        val isCredit = finances.creditCards?.list?.isNotEmpty() == true
        val isDebit = finances.debitCards?.list?.isNotEmpty() == true

        if (isCredit || isDebit) {
            val creditCount = finances.creditCards?.order ?: Integer.MAX_VALUE
            val debitCount = finances.debitCards?.order ?: Integer.MAX_VALUE

            if (creditCount < debitCount) {
                FinanceScreenModel.FinanceTab.CREDIT_CARDS
            } else {
                FinanceScreenModel.FinanceTab.DEBIT_CARDS
            }
        } else {
            null
        }
    } else {
        null
    }

    fun mapFinances(
        finances: Finances,
        dateTimeProvider: DateTimeProvider,
        phantomForm: FinancePresenter,
        selectedTab: FinanceScreenModel.FinanceTab?,
        withPermittedOperations: Boolean
    ): FinanceScreenModel {
        // Instant onboarding mode only changes the tag that each section item gets, and guarantees
        // get no tag at all.
        val isInstantOnboarding = finances.instantOnboarding != null

        // Each section block yields null when its section is absent, and otherwise a pair of the
        // item and the section's order, which the sort below uses. The highlighted or
        // hideItemsActive flag is true only when the caller selected that section's tab.
        val accountItems = finances.accounts?.let { accounts ->
            FinanceScreenModel.FinanceItem.AccountItem(
                products = ProductListMapper.map(
                    accounts.productsSummary,
                    accounts.permittedOperations,
                    highlighted = selectedTab == FinanceScreenModel.FinanceTab.ACCOUNTS
                ),
                tag = if (isInstantOnboarding) "finance_accounts_section" else null
            ) to accounts.order
        }

        val depositItems = finances.deposits?.let { deposits ->
            FinanceScreenModel.FinanceItem.DepositItem(
                products = DepositProductMapper(dateTimeProvider, currentContext).mapProducts(
                    deposits.productsSummary,
                    deposits.permittedOperations,
                    hideItemsActive = selectedTab == FinanceScreenModel.FinanceTab.DEPOSITS
                ),
                tag = if (isInstantOnboarding) "finance_deposits_section" else null
            ) to deposits.order
        }

        val creditItems = finances.credits?.let { credits ->
            FinanceScreenModel.FinanceItem.CreditItem(
                products = CreditProductMapper.mapProducts(
                    credits.productsSummary,
                    credits.permittedOperations,
                    dateTimeProvider,
                    hideItemsActive = selectedTab == FinanceScreenModel.FinanceTab.CREDITS
                ),
                tag = if (isInstantOnboarding) "finance_credits_section" else null
            ) to credits.order
        }

        // The credit card count includes only CreditCardProduct entries with a non-null cardId,
        // while the debit count below uses the size of the whole list.
        val creditCardItems = finances.creditCards?.let { section ->
            FinanceScreenModel.FinanceItem.CreditCardItem(
                products = FinanceScreenModel.ProductsSection(
                    header = Translations.FinancesTranslations.texts().sectionHeaders().creditCards(),
                    totalItems = TotalItemsMapper.totalItemsTag(
                        section.list.filterIsInstance<Finances.CreditCardProduct>().count { it.cardId != null },
                        Translations.FinancesTranslations.texts().sectionHeaders().creditCards()
                    ),
                    products = ProductCardMapper.mapCardItems(section.list.filterIsInstance<Finances.CreditCardProduct>()),
                    addCardAction = TextAction(
                        text = Translations.FinancesTranslations.texts().orderCreditCard(),
                        action = FinanceAction.OrderNewProductAction(OfferSection.Type.CREDIT_CARDS)
                    ).takeIf {
                        // takeIf keeps the order-card action only when the section permits ORDER,
                        // so without that permission addCardAction is null.
                        section
                            .permittedOperations
                            .contains(ActionType.ORDER)
                    },
                    showMore = ProductListMapper.showMoreToggle(Translations.FinancesTranslations.texts().sectionHeaders().creditCards()),
                    isExpanded = withPermittedOperations || selectedTab == FinanceScreenModel.FinanceTab.CREDIT_CARDS
                ),
                tag = if (isInstantOnboarding) "finance_credit_cards_section" else null
            ) to section.order
        }

        // Debit cards are mapped with mapLoanItems after the list is filtered to DebitCardProduct.
        // As with credit cards, the section is expanded when withPermittedOperations is true or
        // the debit tab is selected.
        val debitCardItems = finances.debitCards?.let { section ->
            FinanceScreenModel.FinanceItem.DebitCardItem(
                products = FinanceScreenModel.ProductsSection(
                    header = Translations.FinancesTranslations.texts().sectionHeaders().debitCards(),
                    totalItems = TotalItemsMapper.totalItemsTag(
                        section.list.size,
                        Translations.FinancesTranslations.texts().sectionHeaders().debitCards()
                    ),
                    products = ProductCardMapper.mapLoanItems(section.list.filterIsInstance<Finances.DebitCardProduct>()),
                    addCardAction = TextAction(
                        text = Translations.FinancesTranslations.texts().orderDebitCard(),
                        action = FinanceAction.OrderNewProductAction(OfferSection.Type.DEBIT_CARDS)
                    ).takeIf {
                        section
                            .permittedOperations
                            .contains(ActionType.ORDER)
                    },
                    showMore = ProductListMapper.showMoreToggle(Translations.FinancesTranslations.texts().sectionHeaders().debitCards()),
                    isExpanded = withPermittedOperations || selectedTab == FinanceScreenModel.FinanceTab.DEBIT_CARDS
                ),
                tag = if (isInstantOnboarding) "finance_debit_cards_section" else null
            ) to section.order
        }

        // Guarantees use neither the permitted operations, the selected tab, nor an onboarding
        // tag.
        val guaranteeItems = finances.guarantees?.let {
            FinanceScreenModel.FinanceItem.GuaranteeItem(
                ProductsSummaryMapper.map(
                    it.productsSummary.filterIsInstance<Finances.ProductsSummary<Finances.GuaranteeProduct>>()
                )
            ) to it.order
        }

        val insuranceItems = finances.insurances?.let { insurances ->
            FinanceScreenModel.FinanceItem.InsuranceItem(
                products = ProductsWithOperationsMapper.map(
                    insurances.productsSummary.filterIsInstance<Finances.ProductsSummary<*>>(),
                    insurances.permittedOperations,
                    hideItemsActive = selectedTab == FinanceScreenModel.FinanceTab.INSURANCES,
                    dateTimeProvider
                ),
                tag = if (isInstantOnboarding) "finance_insurances_section" else null
            ) to insurances.order
        }

        // sortedBy is stable, so sections with equal order keep the sequence of this list,
        // accounts first and insurances last; absent sections drop out in filterNotNull.
        val items = listOf(
            accountItems,
            depositItems,
            creditItems,
            creditCardItems,
            debitCardItems,
            guaranteeItems,
            insuranceItems
        )
            .filterNotNull()
            .sortedBy { it.second }
            .map { it.first }

        // An explicit selection always wins; cardTypeFor is consulted only when selectedTab is
        // null, and it may also yield null.
        val tab = selectedTab ?: cardTypeFor(finances, withPermittedOperations)
        // The presenter's StateHolder itself is passed on, not its current value.
        val phantomItems = phantomForm.getPhantoms()
        val promotionItems = bannerFlow(marketingBannerProvider, BannerPlacementType.FINANCE_OVERVIEW)

        // The onboarding screen is built only when the snapshot has instant onboarding data;
        // otherwise the model gets null.
        val instantOnboarding = finances.instantOnboarding?.let { InstantOnboardingMapper(it, onboardingUseCase).createScreen() }

        return FinanceScreenModel(tab, items, phantomItems, promotionItems, instantOnboarding)
    }
}
