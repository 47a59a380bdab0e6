package pl.dorlelor.square.app.feature.account.presentation.mappers

import korlibs.bignumber.k
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.newMutableState
import pl.dorlelor.square.app.common.formatter.defaultFormatConfig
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
import pl.dorlelor.square.app.widget.createMoneyInput
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the editor for the amount held in the safe.
 */
internal object SafeMapper {

    /**
     * The account must have a safe; a null safe throws here.
     */
    fun map(account: AccountDetails): AccountScreenModel.FoundsEditSection {
        val safe = account.safe!!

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
                // The missing permission is checked first, so an account without it is never
                // editable, even when the safe is blocked.
                !account.hasPermission(ActionType.CHANGE_SAFE_AMOUNT) -> AccountScreenModel.FoundsEditSection.FoundsState.NOT_EDITABLE
                safe.isBlocked -> AccountScreenModel.FoundsEditSection.FoundsState.INACTIVE
                else -> AccountScreenModel.FoundsEditSection.FoundsState.ACTIVE
            }
        )
    }

    // A zero maximum is replaced so that the slider position can still be divided by it
    private fun AccountDetails.Safe.calculateAmount(account: AccountDetails): Amount =
        getAmountForAccount(account).let {
            if (it == Money.parse("0.00", it.currency)) {
                Amount(k.o.a(), 1)
            } else {
                it.amount
            }
        }
}
