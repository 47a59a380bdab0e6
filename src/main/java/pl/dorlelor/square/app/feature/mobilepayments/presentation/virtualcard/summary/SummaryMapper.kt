/*
 * Builds the localized summary screen model for a virtual card from the product summary and the
 * card type the caller picked. The platform is fixed at construction and decides the platform
 * section, while the card type decides both the card type label and the shape of the product row.
 * The buttons and the platform section carry only SummaryActionBase placeholders (Proceed,
 * Complete, Pending), which the presenter later turns into navigation. The private top-level
 * helpers at the end only rename constructor arguments of the widget types so the mapper can use
 * shorter names.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.summary

import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.asText
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.mobilepayments.CardType
import pl.dorlelor.square.app.feature.mobilepayments.VirtualCardProductSummary
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Maps a virtual card summary into the localized summary screen model.
 */
internal class SummaryMapper(
    private val platform: Platform
) {

    /**
     * The when has no else branch, so adding a CardType value makes this stop compiling until that
     * value gets its own translation here.
     */
    private fun cardLabel(
        cardType: CardType
    ): RichText = when (cardType) {
        CardType.DEBIT_CARD  -> Translations.MobilePayments.virtualCard().details().cardTypes().debit()
        CardType.CREDIT_CARD -> Translations.MobilePayments.virtualCard().details().cardTypes().credit()
    }

    /**
     * The primary button comes first and proceeds, and the secondary one completes; the presenter
     * switches on these exact action objects, so changing them changes navigation.
     */
    private fun createButtons(): List<Button> = listOf(
        Button(
            style = Button.ButtonStyle.primaryInverted(),
            message = Translations.MobilePayments.virtualCard().proceedButton(),
            action = SummaryActionBase.Proceed
        ),
        Button(
            style = Button.ButtonStyle.secondaryInverted(),
            message = Translations.MobilePayments.virtualCard().completeButton(),
            action = SummaryActionBase.Complete
        )
    )

    /**
     * Huawei shares the Android label and description. Both branches use the Pending action, which
     * the presenter resolves to the web link for the same platform.
     */
    private fun createPlatformSection(): BorderedTextItem {
        return when (platform) {
            Platform.IOS     -> {
                BorderedTextItem(
                    icon = IconStyle.Label(Translations.MobilePayments.virtualCard().details().platformLabel().ios()),
                    content = TextAction(
                        message = Translations.MobilePayments.virtualCard().details().platformDescription().ios(),
                        action = SummaryActionBase.Pending
                    )
                )
            }
            Platform.ANDROID, Platform.HUAWEI -> {
                BorderedTextItem(
                    icon = IconStyle.Label(Translations.MobilePayments.virtualCard().details().platformLabel().android()),
                    content = TextAction(
                        message = Translations.MobilePayments.virtualCard().details().platformDescription().android(),
                        action = SummaryActionBase.Pending
                    )
                )
            }
        }
    }

    /**
     * Both rows show the display name, falling back to the product name when it is null, and the
     * available funds. Only a debit card adds the formatted account number as a fourth line; for
     * example, a debit product whose display name is null shows its product name, its funds and
     * its account number.
     */
    private fun productRow(
        product: BaseProduct,
        cardType: CardType
    ): MultiTitleRow = when (cardType) {
        CardType.CREDIT_CARD -> {
            MultiTitleRow(
                title = Translations.MobilePayments.virtualCard().details().creditLabel(),
                secondary = product.displayName?.asText() ?: product.productName.asText(),
                tertiary = MoneyOptionsMapper.toLabel(product.availableFunds),
            )
        }
        CardType.DEBIT_CARD  -> {
            MultiTitleRow(
                title = Translations.MobilePayments.virtualCard().details().debitLabel(),
                secondary = product.displayName?.asText() ?: product.productName.asText(),
                tertiary = MoneyOptionsMapper.toLabel(product.availableFunds),
                quaternary = AccountNumberFormatter.formatAccountNumber(product.accountNumber).asText()
            )
        }
    }

    /**
     * The list always holds three items in this order: the card type row, the product row and the
     * platform section. The header is its first argument, and its second argument is passed as
     * null.
     */
    fun mapSummary(
        summary: VirtualCardProductSummary,
        virtualCardPickerType: CardType
    ): ProcessSummaryModel = ProcessSummaryModel(
        title = Translations.MobilePayments.virtualCard().screenTitle(),
        list = ProcessSummaryModel.SummaryListModel(
            Translations.MobilePayments.virtualCard().details().header(),
            null,
            listOf(
                MultiTitleRow(
                    title = Translations.MobilePayments.virtualCard().details().cardTypes().title(),
                    secondary = cardLabel(virtualCardPickerType)
                ),
                productRow(summary.product, virtualCardPickerType),
                createPlatformSection()
            )
        ),
        buttons = createButtons()
    )

}

/** The platform section's item: the platform label with its description as the button. */
private fun BorderedTextItem(icon: IconStyle, content: TextAction) = BorderedTextItem(borderedText = icon, textButton = content)

/**
 * Maps the message onto the widget's text parameter and keeps the action as it is.
 */
private fun TextAction(message: RichText, action: Placeholder) = TextAction(text = message, action = action)

/** A row whose title is its label (the caption) above up to three values. */
private fun MultiTitleRow(title: RichText, secondary: RichText, tertiary: RichText? = null, quaternary: RichText? = null) =
    MultiTitleRow(caption = title, title = secondary, title2 = tertiary, subtitle = quaternary)
