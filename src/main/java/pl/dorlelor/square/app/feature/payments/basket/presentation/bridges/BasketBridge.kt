/*
 * Builds the presentation state for one account in the payment basket. Each of the account's
 * payments becomes a BasketItemBridge, and the items' view states go into a header section
 * together with the account row, a balance description and a starting amount. Two validation
 * sources combine the form fields of the selectable items only. Private helpers map the
 * translation and row names that the class reads onto the real ones.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.bridges

import kotlinx.coroutines.flow.combine
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.span
import pl.dorlelor.square.app.feature.payments.basket.PaymentsBasket
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketLayout
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketPresenter
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations.PaymentsBasketTranslations
import pl.dorlelor.square.lib.translations.paymentsBasket.PaymentsBasketTranslations.TransfersListTranslations

/**
 * index is the account's position in the basket and goes into every test tag built here.
 * scopeProvider is passed unchanged to each item bridge.
 */
class BasketBridge(
    val domain: PaymentsBasket.PaymentBasketAccount,
    private val index: Int,
    private val scopeProvider: ChangeNotifier,
) {

    /**
     * Every payment starts unchecked. Its own position i and the account's suffixed tag combine
     * into its tag, so account 1, payment 2 gets a tag that neither sibling shares.
     */
    private val items: List<BasketItemBridge> = domain.payments.mapIndexed { i, payment ->
        BasketItemBridge(
            domain = payment,
            checked = false,
            testTagPart = PaymentsBasketTranslations.basket.accounts.account.withSuffix(index = index),
            index = i,
            scopeProvider,
        )
    }
    /**
     * Keeps only items whose payment model is selectable, so a non-selectable payment never
     * affects readiness or the collected values.
     */
    val checkedItems = items.filter { it.domain.model.isSelectable }

    /**
     * The amount is fixed at the formatted zero amount. The items keep the order of
     * domain.payments.
     */
    val state: BasketLayout.HeaderSection = BasketLayout.HeaderSection(
        row = FlowFactory.createReadOnlyValue(
            RowMapper.createRow(
                title = domain.displayName,
                partner = domain.coOwner,
                isCooperatorVisible = true,
                testTag = PaymentsBasketTranslations.basket.accounts.account.withSuffix(index = index).tag,
            ),
        ),
        description = RichText(
            buildList<RichText.Segment> {
                add(PaymentsBasketTranslations.basket.accounts.balance.segment)
                // A null balance yields an empty span, so the balance label still appears with
                // nothing after it.
                add(domain.balance?.let { MoneyOptionsMapper.toLabel(it).segment } ?: span("").segment)
            }.let { segments -> if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments) },
            tag = "no-tag",
        ),
        amount = FlowFactory.createReadOnlyValue(MoneyOptionsMapper.toLabel(BasketPresenter.zeroAmount)),
        items = items.map { it.viewState },
    )

    // true when every checked item currently holds a non-null value
    val readyFlow: ValidationStateSource = ValidationStateSource {
        // combine emits only after every source has emitted, and again on each change. For
        // example, latest values [a, null, b] give false.
        combine(checkedItems.map { it.formField.validationState() }) { latest ->
            latest.all { it != null }
        }
    }

    // the non-null current values of the checked items
    val itemsFlow: ValidationStateSource = ValidationStateSource {
        // Built from the same sources as readyFlow. Unset items are dropped while order is kept,
        // so [a, null, b] gives [a, b].
        combine(checkedItems.map { it.formField.validationState() }) { latest ->
            latest.asList().filterNotNull()
        }
    }

}

/*
 * The basket list's texts (payments_basket.home transfers_list) under the names the account section
 * reads: the balance line is "Dostępne środki: ", and the section header's tag is the tag base of
 * every account and payment row.
 */
private val pl.dorlelor.square.lib.translations.paymentsBasket.PaymentsBasketTranslations.accounts
    get() = AccountTexts(transfersList)

/**
 * Exposes sectionHeader as account and availableBalance as balance, so the calls above resolve to
 * the transfers list texts.
 */
private class AccountTexts(private val texts: TransfersListTranslations) {
    val account get() = texts.sectionHeader
    val balance get() = texts.availableBalance
}

/**
 * Becomes partner, then iconStatus in the row helper.
 */
private val PaymentsBasket.PaymentBasketAccount.coOwner get() = isCoOwner

/** The account's name, with the co-owner badge when partner is set. */
private fun RowMapper.createRow(title: String, partner: Boolean?, isCooperatorVisible: Boolean, testTag: String) =
    createRow(label = title, iconStatus = partner, withSpaces = isCooperatorVisible, testTag = testTag)
