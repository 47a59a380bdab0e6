package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateForm
import pl.dorlelor.square.app.screen.preview.model.createPreviewItems
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.createDefaulted
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.TaggedTextRow
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.input.Input
import pl.dorlelor.square.ui.view.text.TextFormat
import pl.dorlelor.square.ui.widget.list.infotip.BorderedInfotip
import pl.dorlelor.square.ui.widget.picker.createPicker

/**
 * Shows the currency-exchange tip as its own block: separator, then the upper module padding, then
 * the tip. The lower padding comes from InfoTipCurrencyExchange, so the block ends up padded on
 * both sides.
 */
@Composable
fun InfoTipCurrencyExchangeInfoView(it: BorderedTextItem, onButtonClick: (Any?) -> Unit) {
    Separators.Spacers.Vertical()
    // Sits between the separator and the tip. Moving it after the tip would stack it on the lower
    // padding added there.
    Spacer(
        modifier = Modifier
            .height(getPadding().moduleOuterPadding.upperPadding)
    )
    // Delegates rather than drawing the tip here, so this block and the bare
    // InfoTipCurrencyExchange stay in step.
    InfoTipCurrencyExchange(it, onButtonClick)
}

/**
 * Always adds the lower module padding after the tip. Callers should not add their own bottom
 * spacing, or the gap doubles.
 */
@Composable
fun InfoTipCurrencyExchange(it: BorderedTextItem, onButtonClick: (Any?) -> Unit) {
    // The item's bordered text and button text are passed through, and onButtonClick is forwarded
    // unchanged.
    BorderedInfotip(
        text = it.borderedText,
        textButton = it.textButton,
        onButtonClick = onButtonClick
    )
    // Only the lower padding is added here. The upper padding is left to the caller, as
    // InfoTipCurrencyExchangeInfoView does.
    Spacer(
        modifier = Modifier
            .height(getPadding().moduleOuterPadding.lowerPadding)
    )
}

/**
 * A text input preceded by a separator, with its text drawn in the theme's grey.
 */
@Composable
fun InputGrey(model: TextInputModel) {
    Separators.Spacers.Vertical()
    // Only the text format is overridden, with the grey foreground. The model is passed in as
    // given.
    Input(
        model, textFormat =
        TextFormat.simpleFormat(foregroundColor = AppTheme2.instance.colors.grey)
    )
}

/** Builds a deposit form filled with sample data. */
fun buildSampleModel(): DepositCreateForm {

    // Sample only. Some fields are null or read-only null, and the agreements list holds two items
    // with preview details and two with empty detail lists. That way both the filled and the empty
    // cases of each appear in one form.
    return DepositCreateForm(
        title = null,
        depositTypeLabel = "Lokata tradycyjna".createPlainText(),

        accountField = createDefaulted(
            text = "produkt".createPlainText(),
            hint = "nazwa".createPlainText(),
        ),
        productPicker = createPicker("Konto", "56 1212 12 2121 21 212"),

        freeFundsItem = null,
        currencyItem = createReadOnlyValue(
            BorderedTextItem(
                IconStyle.OrangeIcon(
                    "waluta".createPlainText()
                )
            )
        ),
        amountField = TextInputItem(
            label = "PLN".createPlainText(),
            input = createDefaulted(
                text = "500.00".createPlainText(),
                hint = "kwota".createPlainText(),
                state = Choice.Second
            )
        ),
        timePicker = createPicker("okres", "miesiąc"),
        fixedAmountField = null,
        interestPercentField = createDefaulted(
            text = "1.5%".createPlainText(),
            hint = "procenty".createPlainText(),
            false
        ),
        interestAmountField = TextInputItem(
            label = "PLN".createPlainText(),
            input = createDefaulted(
                text = "20 zł".createPlainText(),
                hint = "interests".createPlainText(),
                false,
                state = Choice.Second
            )
        ),
        delegatorInput = createDefaulted(
            text = "John Wick".createPlainText(),
            hint = "W imieniu".createPlainText(),
            false
        ),

        renewableLabel = "Odnowienie".createPlainText(),
        renewableOptions = DepositCreateForm.RenewableOptionsModel(
            isRenewableCheckbox = ToggleItem(
                false,
                "Tak".createPlainText()
            ),
            isNotRenewableCheckbox = ToggleItem(
                false,
                "Nie".createPlainText()
            )
        ),
        returnAccountPicker = createReadOnlyValue(
            createEmptyPicker(
                "konto do zwrotu środków"
            )
        ),
        currencyExchangeItem = createReadOnlyValue(
            BorderedTextItem(
                IconStyle.OrangeIcon(
                    "Inna waluta".createPlainText()
                )
            )
        ),
        agreements = DepositCreateForm.AgreementsModel(
            header = "Zgody".createPlainText(),
            requiredInfoText = "wymagane zgody".createPlainText(),
            checkboxCheckAllModel = ToggleItem(
                false,
                "wyrażam zgodę".createPlainText()
            ),
            agreements = listOf(
                DepositCreateForm.AgreementsModel.AgreementItem(
                    checkboxModel = ToggleItem(
                        false,
                        "zgadzam się".createPlainText()
                    ),
                    documents = createPreviewItems()
                ),
                DepositCreateForm.AgreementsModel.AgreementItem(
                    checkboxModel = ToggleItem(
                        false,
                        "zgadzam się".createPlainText()
                    ),
                    documents = createPreviewItems()
                ),
                DepositCreateForm.AgreementsModel.AgreementItem(
                    checkboxModel = ToggleItem(
                        false,
                        "zgadzam się".createPlainText()
                    ),
                    documents = listOf()
                ),
                DepositCreateForm.AgreementsModel.AgreementItem(
                    checkboxModel = ToggleItem(
                        false,
                        "zgadzam się".createPlainText()
                    ),
                    documents = listOf()
                )
            )
        ),
        button = TextAction(
            "Dalej".createPlainText()
        ),
        cancel = TextAction(
            "Zrezygnuj".createPlainText()
        ),

        datePickerField = null,
        productsDropdown = createReadOnlyValue(null),
        currenciesDropdown = createReadOnlyValue(null),
        interestModel = DepositCreateForm.InterestModel(
            header = ButtonHeader(
                "Częstotliwość wypłaty odsetek".createPlainText()
            ),
            interestInfo = TaggedTextRow(
                "Zdecyduj jak często chcesz mieć otrzymywać odsetki, które wypracował Twój kapitał.".createPlainText()
            ),
            interestFrequencyPicker = createPicker(
                "częstotliwośc wypłąty odsetek",
                "miesiąć"
            ),
            interestDayPayoutPicker = createReadOnlyValue(
                createPicker(
                    "Dzień wypłaty odsetek",
                    "2"
                )
            ),
            interestPayoutAccountPicker = createEmptyPicker(
                "konto do wypłaty" +
                        " odsetek"
            ),
            currencyInfotip = createReadOnlyValue(
                BorderedTextItem(
                    IconStyle.OrangeIcon(
                        "Zmiana waluty skutkuje przewalutowaniem".createPlainText()
                    )
                )
            )
        )
    )
}

/** The bordered infotip in the argument names the currency tip passes; its button's action goes to onButtonClick. */
@Composable
private fun BorderedInfotip(text: IconStyle, textButton: TextAction?, onButtonClick: (Any?) -> Unit) =
    BorderedInfotip(borderedText = text, textButton = textButton, onActionConfirmed = onButtonClick)

/**
 * The currency tip as its own block ([InfoTipCurrencyExchangeInfoView]: separator, paddings, tip) under the name the
 * renewal card calls it by; a click on its button hands on the tip itself.
 */
@Composable
fun InfotipSection(item: BorderedTextItem, onInfotipButtonClick: (BorderedTextItem) -> Unit) =
    InfoTipCurrencyExchangeInfoView(item) { onInfotipButtonClick(item) }

/** A picker showing only its [label], nothing picked yet ([createPicker] with no pick). */
private fun createEmptyPicker(label: String) = createPicker(label)

/**
 * A defaulted text input in the form the sample passes it: the text, the hint, whether it is enabled, and the input's
 * state, which is its field style (the keyboard kind a [TextInputItem] needs).
 */
private fun createDefaulted(
    text: pl.dorlelor.square.app.widget.RichText,
    hint: pl.dorlelor.square.app.widget.RichText,
    isEnabled: Boolean = true,
    state: Choice? = null,
): TextInputModel = createDefaulted(text = text, hint = hint, isEnabled = isEnabled, choice = state)

/**
 * The deposit form under the argument names the sample builds it with, each the form member of the same role:
 * the deposit type label is the form's header, the account field its custom name, the product picker the account
 * picker, the free funds the funds card, the currency item the currency infotip, the time picker the duration, the
 * interest percent field the percentage, the delegator input the deduction field, the return account picker the
 * return product, the currency exchange item the return currency infotip, the button and cancel the confirm and
 * secondary buttons, the interest model the interest card. The three the sample leaves empty (title, fixed amount,
 * date picker) are the form's three other optional members (the dialog, the fee field, the frequency picker), and the
 * two empty dropdown holders its two remaining holders (the pay-later and wrong-account-relation infotips).
 */
private fun DepositCreateForm(
    title: pl.dorlelor.square.app.common.presentation.DialogPresentation?,
    depositTypeLabel: pl.dorlelor.square.app.widget.RichText,
    accountField: TextInputModel,
    productPicker: pl.dorlelor.square.app.widget.PickerWidget?,
    freeFundsItem: DepositCreateForm.FundsModel?,
    currencyItem: pl.dorlelor.square.app.common.domain.StateHolder<BorderedTextItem?>,
    amountField: TextInputItem,
    timePicker: pl.dorlelor.square.app.widget.PickerWidget?,
    fixedAmountField: TextInputModel?,
    interestPercentField: TextInputModel,
    interestAmountField: TextInputItem?,
    delegatorInput: TextInputModel?,
    renewableLabel: pl.dorlelor.square.app.widget.RichText,
    renewableOptions: DepositCreateForm.RenewableOptionsModel,
    returnAccountPicker: pl.dorlelor.square.app.common.domain.StateHolder<pl.dorlelor.square.app.widget.PickerWidget?>,
    currencyExchangeItem: pl.dorlelor.square.app.common.domain.StateHolder<BorderedTextItem?>,
    agreements: DepositCreateForm.AgreementsModel,
    button: TextAction,
    cancel: TextAction?,
    datePickerField: pl.dorlelor.square.app.widget.PickerWidget?,
    productsDropdown: pl.dorlelor.square.app.common.domain.StateHolder<BorderedTextItem?>,
    currenciesDropdown: pl.dorlelor.square.app.common.domain.StateHolder<BorderedTextItem?>,
    interestModel: DepositCreateForm.InterestModel?,
) = DepositCreateForm(
    funds = freeFundsItem,
    formHeader = depositTypeLabel,
    customName = accountField,
    accountPicker = productPicker,
    durationPicker = timePicker,
    currencyInfotip = currencyItem,
    amount = amountField,
    frequencyPicker = datePickerField,
    feeField = fixedAmountField,
    percentage = interestPercentField,
    interestAmount = interestAmountField,
    deductionField = delegatorInput,
    interest = interestModel,
    renewableHeader = renewableLabel,
    renewableOptions = renewableOptions,
    returnProduct = returnAccountPicker,
    returnCurrencyInfotip = currencyExchangeItem,
    agreements = agreements,
    presentation = title,
    confirm = button,
    secondaryButton = cancel,
    payLaterInfotip = productsDropdown,
    wrongAccountRelationInfotip = currenciesDropdown,
)

/** The theme object under the name the grey input reads it by. */
private val pl.dorlelor.square.ui.AppTheme.instance: pl.dorlelor.square.ui.AppTheme
    get() = this

/** The theme's grey: the content colour of its neutral grey group. */
private val pl.dorlelor.square.ui.AppColors.grey: androidx.compose.ui.graphics.Color
    get() = statusNeutralGrey.content

/** The simple text format drawn in one foreground colour. */
@Composable
private fun TextFormat.simpleFormat(foregroundColor: androidx.compose.ui.graphics.Color) = simpleFormat(color = foregroundColor)
