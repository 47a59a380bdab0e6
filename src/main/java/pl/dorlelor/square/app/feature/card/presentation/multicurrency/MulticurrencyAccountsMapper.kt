/*
 * Maps accounts to currency checkbox rows for the multicurrency card screen. Attached accounts
 * become active, operable rows with a detach button. Other products become inactive, disabled
 * rows, and their attach button is withheld when another attached account already holds the same
 * currency. The private wrappers at the end translate this mapper's argument names into the row,
 * row-label and status-bullet builders, so every row built here goes through them. The index
 * passed in is both appended to the button label and used to pick the accessibility key.
 */
package pl.dorlelor.square.app.feature.card.presentation.multicurrency

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.ProductItem
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.test.AttachedAccountKeys
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.RichText.Segment.StatusBullet
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.option.CurrencyCheckboxOption
import pl.dorlelor.square.lib.translations.Translations

internal object MulticurrencyAccountsMapper {

    /**
     * Always offers detach and marks the account active with a success bullet; the balance is read
     * straight from availableFunds, which must be present here.
     */
    fun mapToAccountItem(account: BaseProduct, index: Int) = CurrencyCheckboxOption(
        currency = account.availableFunds.currency,
        action = TextAction(
            value = Translations.CardTranslations.multicurrency().rowLabels().detachLabel().withSuffix(index),
            action = MulticurrencyCardAction.DetachAccountFromMulticurrencyCard(account)
        ),
        accountName = RowMapper.createRow(label = account.displayLabel, isCoOwner = account.isCoowner, isAttached = true),
        accountBalance = MoneyOptionsMapper.toLabel(account.availableFunds),
        accountNumber = AccountNumberFormatter.formatNumber(account.accountNumber).createText(),
        statusLabel = RichText.Segment.StatusBullet.create(
            label = Translations.CardTranslations.multicurrency().statusLabels().active(),
            status = RichText.Segment.StatusBullet.BulletStatus.SUCCESS
        ),
        isOperable = true,
        a11y = AttachedAccountKeys.INSTANCE.accountKey(index)
    )


    /**
     * A product may lack funds: the currency then falls back to the default and the balance text
     * is null. The row is disabled and shows a neutral inactive bullet.
     */
    fun mapToProductItem(
        account: ProductItem,
        card: Card.DebitCard,
        index: Int,
    ) = CurrencyCheckboxOption(
        currency = account.availableFunds?.currency ?: Currency.defaultCurrency(),
        action = createAttachOption(account, card, index),
        accountName = RowMapper.createRow(label = account.label, isCoOwner = account.isCoOwner, isAttached = true),
        accountBalance = account.availableFunds?.let { MoneyOptionsMapper.toLabel(it) },
        accountNumber = AccountNumberFormatter.formatNumber(account.accountNumber).createText(),
        statusLabel = RichText.Segment.StatusBullet.create(
            label = Translations.CardTranslations.multicurrency().statusLabels().inactive(),
            status = RichText.Segment.StatusBullet.BulletStatus.DEFAULT
        ),
        isOperable = false,
        a11y = AttachedAccountKeys.INSTANCE.accountKey(index)
    )


    /**
     * The currency name of the product's funds, or empty text when funds or currency are missing.
     */
    private fun ProductItem.getCurrencyCode() = availableFunds?.currency?.name.orEmpty()

    // No attach action when another attached account already uses the same currency
    private fun createAttachOption(product: ProductItem, card: Card.DebitCard, index: Int) =
        if (card.attachedAccounts?.filter { it.accountName != product.accountName }
                ?.any { it.currency.name == product.getCurrencyCode() } == true) {
            // Example: the card holds attached A in EUR and B in USD. Product C in EUR matches A,
            // so it gets no button. A itself is skipped by the filter, and B does not match, so A
            // keeps its button.
            null
        } else {
            // Also reached when the card has no attached accounts list, since the null result is
            // not equal to true.
            TextAction(
                value = Translations.CardTranslations.multicurrency().rowLabels().attachLabel().withSuffix(index),
                action = MulticurrencyCardAction.AttachAccountToMulticurrencyCard(product)
            )
        }
}

// The row and its parts under the argument names this mapper passes; each hands them on under the declaration's own names.

/** An account row: its name over the balance, the number under them, the status above; a11y is the row's tag. */
private fun CurrencyCheckboxOption(
    currency: Currency,
    action: TextAction?,
    accountName: RichText,
    accountBalance: RichText?,
    accountNumber: RichText,
    statusLabel: RichText,
    isOperable: Boolean,
    a11y: String,
) = CurrencyCheckboxOption(
    currency = currency,
    button = action,
    title = accountName,
    caption = statusLabel,
    title2 = accountBalance,
    description = accountNumber,
    enabled = isOperable,
    testTag = a11y,
)

/** The account's name with the co-owner badge, spaced from it for an attached account. */
private fun RowMapper.createRow(label: String?, isCoOwner: Boolean?, isAttached: Boolean) =
    createRow(label = label, iconStatus = isCoOwner, withSpaces = isAttached)

/**
 * Forwards the label as the bullet's segment.
 */
private fun StatusBullet.Companion.create(label: RichText, status: StatusBullet.BulletStatus) = create(segment = label, status = status)
