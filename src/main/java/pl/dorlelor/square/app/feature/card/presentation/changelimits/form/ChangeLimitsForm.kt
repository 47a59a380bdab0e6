/*
 * Builds the two-field form for card payment and ATM withdrawal limits, checks each field against
 * a range taken from the card, and turns valid input into a limits change request. Each field
 * pairs a text input model with the shared formatter through a bridge, and has its own range
 * validator. A pair validator joins both fields, and the screen is built from the same two input
 * models, so the screen and the validators share one state. buildChangeRequest validates the
 * screen, calls throwIfInvalid before reading the result, and wraps each entered amount in Money.
 * The bound helpers only read card, which is assigned before the field initializers that call them
 * run.
 */
package pl.dorlelor.square.app.feature.card.presentation.changelimits.form

import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.formatter.NumberFormatterHolder
import pl.dorlelor.square.app.common.mapper.amount.OptionalCentsMapper
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.AmountPairFormValidator
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest
import pl.dorlelor.square.app.feature.card.presentation.changelimits.ChangeLimitsScreenFactory
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.lib.translations.Translations

class ChangeLimitsForm(
    private val card: Card,
    scopeProvider: ChangeNotifier
) {
    /**
     * One formatter instance is shared by both field bridges, so the two inputs format amounts the
     * same way.
     */
    private val amountFormatter = NumberFormatterHolder(0)

    /**
     * Card payments field: its bounds come from minAmount and maxAmount, and both error texts
     * embed the label of the bound they report, so the shown limit always matches the checked one.
     */
    private val cardLimitsValidation = FormFieldValidator(
        bridge = Translations.Cards.changeLimits.inputs.cardPaymentsLabel.let { title ->
            TextInputFactory.createDefaulted(
                title = title,
                keyboard = Choice.Second,
                tag = "card_payments"
            ).let { model ->
                FormBridge(model, amountFormatter)
            }
        },
        validator = AmountRangeValidator(
            min = minAmount().amount,
            max = maxAmount().amount,
            minMessage = Translations.Cards.limitErrors.cardPaymentsTooLow(
                OptionalCentsMapper.toLabel(minAmount())
            ),
            maxMessage = Translations.Cards.limitErrors.cardPaymentsTooHigh(
                OptionalCentsMapper.toLabel(maxAmount())
            )
        ),
        scope = scopeProvider
    )

    /**
     * ATM withdrawals field: same shape as the card payments field, but its bounds and messages
     * come from minLimit and maxLimit.
     */
    private val atmLimitsValidation = FormFieldValidator(
        bridge = Translations.Cards.changeLimits.inputs.atmWithdrawalsLabel.let { title ->
            TextInputFactory.createDefaulted(
                title = title,
                keyboard = Choice.Second,
                tag = "atm_withdrawals"
            ).let { model ->
                FormBridge(model, amountFormatter)
            }
        },
        validator = AmountRangeValidator(
            min = minLimit().amount,
            max = maxLimit().amount,
            minMessage = Translations.Cards.limitErrors.atmWithdrawalsTooLow(
                OptionalCentsMapper.toLabel(minLimit())
            ),
            maxMessage = Translations.Cards.limitErrors.atmWithdrawalsTooHigh(
                OptionalCentsMapper.toLabel(maxLimit())
            )
        ),
        scope = scopeProvider
    )

    /**
     * Joins the two field validators; the text used when a number is missing is the card payments
     * too-low message, built from the card payments minimum, whichever field is missing.
     */
    private val validator = AmountPairFormValidator(
        first = cardLimitsValidation,
        second = atmLimitsValidation,
        missingNumberMessage = Translations.Cards.limitErrors.cardPaymentsTooLow(
            OptionalCentsMapper.toLabel(minAmount())
        ),
        scope = scopeProvider
    )

    /**
     * Public screen model, built from the same input models the validators hold, so what the user
     * types is what gets validated.
     */
    val changeLimits = ChangeLimitsScreenFactory(
        card = card
    ).buildScreen(
        cardLimitsInput = cardLimitsValidation.bridge.model,
        atmLimitsInput = atmLimitsValidation.bridge.model
    )

    /**
     * Debit and credit cards each expose their own limits; any other card type falls back to 1.00
     * PLN, so such a card gets an ATM range of 1.00 to 999999.00 PLN.
     */
    private fun minLimit(): Money = when {
        card is Card.DebitCard -> card.limits.minAtmWithdrawals
        card is Card.CreditCard -> card.limits.minAtmWithdrawals
        else -> Money.parse("1.00", "PLN")
    }

    /**
     * Upper ATM bound, with the same card type split as minLimit and a 999999.00 PLN fallback.
     */
    private fun maxLimit(): Money = when {
        card is Card.DebitCard -> card.limits.maxAtmWithdrawals
        card is Card.CreditCard -> card.limits.maxAtmWithdrawals
        else -> Money.parse("999999.00", "PLN")
    }

    /**
     * Lower card payments bound; it also supplies the currency of the card payments amount in the
     * request.
     */
    private fun minAmount(): Money = when {
        card is Card.DebitCard -> card.limits.minCardPayments
        card is Card.CreditCard -> card.limits.minCardPayments
        else -> Money.parse("1.00", "PLN")
    }

    /**
     * Upper card payments bound; the card type split and the fallback match maxLimit.
     */
    private fun maxAmount(): Money = when {
        card is Card.DebitCard -> card.limits.maxCardPayments
        card is Card.CreditCard -> card.limits.maxCardPayments
        else -> Money.parse("999999.00", "PLN")
    }

    /* Build Request */

    suspend fun buildChangeRequest(): CardsChangeRequest {
        // The validated value is cast to AmountPair, so a validator that returns another type
        // fails here with a ClassCastException.
        return changeLimits.runValidation { formValidator ->
            val topics = formValidator.validate(validator)
            formValidator.throwIfInvalid()
            val operation = CardsChangeRequest.Operation.LIMITS
            // Either side of the pair may be null; a null side leaves that limit null in the
            // request, and a set side becomes Money in the currency of its field's minimum.
            val pair = topics.value as AmountPairFormValidator.AmountPair
            val limits = CardsChangeRequest.Limits(
                cardPayments = pair.first?.let { first ->
                    Money.of(first, minAmount().currency)
                },
                atmWithdrawals = pair.second?.let { second ->
                    Money.of(second, minLimit().currency)
                }
            )
            CardsChangeRequest(
                operation = operation,
                limits = limits
            )
        }
    }

}

// The inputs, validators and screen under the argument names this form passes; each hands them on under the declaration's own names.

private fun TextInputFactory.createDefaulted(title: RichText, keyboard: Choice, tag: String) =
    createDefaulted(title = title, fieldStyle = keyboard, tag = tag)

/**
 * Maps the short argument names onto the validator's own parameter names one to one.
 */
private fun AmountRangeValidator(min: Amount, max: Amount, minMessage: RichText, maxMessage: RichText) =
    AmountRangeValidator(minValue = min, maxValue = max, minError = minMessage, maxError = maxMessage)

/** The pair check: first is the card payments field, second the ATM withdrawals one. */
private fun AmountPairFormValidator(
    first: FormFieldValidator,
    second: FormFieldValidator,
    missingNumberMessage: RichText,
    scope: ChangeNotifier,
) = AmountPairFormValidator(cardPayments = first, atmWithdrawals = second, errorMessage = missingNumberMessage, scopeProvider = scope)

private fun ChangeLimitsScreenFactory.buildScreen(cardLimitsInput: TextInputModel, atmLimitsInput: TextInputModel) =
    buildScreen(cardPaymentsInput = cardLimitsInput, atmWithdrawalsInput = atmLimitsInput)

private val FormBridge.model get() = uiModel
