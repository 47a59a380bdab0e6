/*
 * Builds the editable safe section of the account screen from AccountDetails whose safe is set.
 * map derives every part from the safe and the account. The signed amount becomes the input's
 * text, the zero and maximum amounts the slider ends, and the current share of the maximum the
 * slider position. Tooltip texts are found by translation key, and the edit state comes from the
 * permission and the blocked flag. The confirm, reset and edit-icon actions are SafeEditEvent
 * values carried in the section, and the private helpers at the end rename constructor arguments
 * and translation fields for the calls in map.
 */
package pl.dorlelor.square.app.feature.account.presentation.mappers

import java.math.BigDecimal
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.newMutableState
import pl.dorlelor.square.app.common.formatter.defaultAmountFormatter
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.amount.SignedMoneyMapper
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel
import pl.dorlelor.square.app.feature.product.presentation.SafeEditEvent
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SliderModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.TranslationBundle
import pl.dorlelor.square.lib.translations.account.AccountTranslations as AccountTexts
import pl.dorlelor.square.app.common.domain.AccessibilityProvider as Accessibility
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.widget.Placeholder

internal object SafeMapper {

    /**
     * The slider position is the safe amount divided by calculateAmount to five places; for
     * example 250.00 of a 1000.00 maximum gives 0.25. The step is sliderStepsCount divided by the
     * maximum as a double, so 100 steps over 1000.00 gives 0.1.
     */
    fun map(account: AccountDetails): AccountScreenModel.FoundsEditSection {
        // Callers must only call map when safe is non-null; otherwise the !! throws
        // NullPointerException before anything is built.
        val safe = account.safe!!

        // The input's label is a RichText given only the test tag of the foundsLabel text, and its
        // text is the signed amount without currency. The edit icon's enabled state is a read-only
        // value fixed at mapping time to the inverse of isBlocked. Tooltip keys are lowercased
        // before they are looked up in the safe translations.
        return AccountScreenModel.FoundsEditSection(
            title = Translations.AccountTranslations.current().safe().title(),
            label = Translations.AccountTranslations.current().safe().foundsLabel(),
            money = createMoneyInput(
                SignedMoneyMapper.map(safe.amount),
                RichText(
                    testTag = Translations.AccountTranslations.current().safe().foundsLabel().testTag(),
                ),
                formatConfig = defaultFormatConfig(),
            ),
            additionalLabel = safe.amount.currency.code(),
            disclaimerIcon = AwesomeIconModel(
                action = SafeEditEvent.Open,
                isVisible = createReadOnlyValue(value = !safe.isBlocked),
                icon = RichText.Segment.Icon.fromCode("f303"),
                accessibilityProvider = AccessibilityProvider.of(
                    Translations.AccountTranslations.current().safe().editAmountAccessibility()
                )
            ),
            slider = SliderModel(
                left = MoneyOptionsMapper
                    .toLabel(safe.getZeroAmount(account))
                    .withTestTag("account.details.safe.min_value"),
                right = MoneyOptionsMapper
                    .toLabel(safe.getAmountForAccount(account))
                    .withTestTag("account.details.safe.max_value"),
                value = newMutableState(
                    initialValue = safe
                        .amount
                        .amount
                        .divide(safe.calculateAmount(account), 5)
                ),
                step = safe.sliderStepsCount / safe
                    .getAmountForAccount(account)
                    .amount
                    .toString()
                    .toDouble(),
                testTag = "account.details.safe.thumb",
            ),
            accordionInfoBox = AccordionInfoBoxModel(
                title = Translations.AccountTranslations.current().safe().forKey(safe.tooltipTitleTranslationKey.lowercase()),
                details = Translations.AccountTranslations.current().safe().forKey(safe.tooltipTranslationKey.lowercase()),
                action = null
            ),
            confirmButton = SafeEditEvent.Confirm.let {
                // The confirm and reset buttons are built in every state; they send
                // SafeEditEvent.Confirm and SafeEditEvent.Reset.
                TextAction(
                    text = Translations.common().confirm(),
                    action = it
                )
            },
            resetButton = SafeEditEvent.Reset.let {
                TextAction(
                    text = Translations.common().reset(),
                    action = it
                )
            },
            state = when {
                // Checked in order: without the CHANGE_SAFE_AMOUNT permission the section is
                // NOT_EDITABLE even for a blocked safe. Only a permitted, blocked safe is
                // INACTIVE, and a permitted, unblocked one is ACTIVE.
                !account.hasPermission(ActionType.CHANGE_SAFE_AMOUNT) -> AccountScreenModel.FoundsEditSection.FoundsState.NOT_EDITABLE
                safe.isBlocked -> AccountScreenModel.FoundsEditSection.FoundsState.INACTIVE
                else -> AccountScreenModel.FoundsEditSection.FoundsState.ACTIVE
            }
        )
    }

    // A zero maximum is replaced so that the slider position can still be divided by it
    private fun AccountDetails.Safe.calculateAmount(account: AccountDetails): Amount =
        getAmountForAccount(account).let {
            // The maximum is compared with 0.00 parsed in the maximum's own currency.
            if (it == Money.parse("0.00", it.currency)) {
                // For example, a maximum of 0.00 makes the divisor one, so the position is the
                // safe amount over one.
                Amount(BigDecimal.ONE, 1)
            } else {
                it.amount
            }
        }
}

/** The safe's amount input: the amount as its text, the label (its tag names the field), formatted as amounts are. */
private fun createMoneyInput(text: RichText, label: RichText, formatConfig: TextStyles) =
    TextInputFactory.create(text = text, label = label, textFormatting = formatConfig)

/** The amount input's formatting. */
private fun defaultFormatConfig() = defaultAmountFormatter()

/** The label's tag, the currency's code and the tooltip texts (tooltip_* keys of account.safe), as read here. */
private fun RichText.testTag() = testTag
private fun Currency.code() = code
/**
 * translate receives the key already lowercased by map.
 */
private fun AccountTexts.SafeTranslations.forKey(key: String) = translate(key)

/** The reset button's text: the common "cancel". */
private fun TranslationBundle.reset() = cancel

/** The edit icon: shown enabled while the safe is not blocked. */
private operator fun AwesomeIconModel.Companion.invoke(
    action: Placeholder,
    isVisible: StateHolder<Boolean>,
    icon: RichText.Segment.Badge,
    accessibilityProvider: Accessibility,
) = AwesomeIconModel(id = action, isEnabled = isVisible, awesomeIcon = icon, contentDescriptor = accessibilityProvider)

/** The slider: its end labels, the position cell, the step and the thumb's tag. */
private operator fun SliderModel.Companion.invoke(left: RichText, right: RichText, value: Observable, step: Double, testTag: String) =
    SliderModel(startLabel = left, endLabel = right, selectedValue = value, step = step, thumbTestTag = testTag)

/** The slider position cell, starting at [initialValue]. */
private fun newMutableState(initialValue: Any?) = newMutableState(defValue = initialValue)

/** The safe amount's share of the total, to [scale] places. */
private fun Amount.divide(total: Amount, scale: Int) = toDouble(total, scale)

/** The info box: its title, the text shown on expanding, no button. */
private fun AccordionInfoBoxModel(title: RichText, details: RichText, action: Button?) =
    AccordionInfoBoxModel(title = title, hiddenText = details, hiddenButton = action)

/** The safe amount as the input's text: signed, grouped, without currency. */
private fun SignedMoneyMapper.map(input: Money) = toLabel(input)
