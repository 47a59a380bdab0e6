/*
 * Builds the card-activation screen model for one card and submits the activation through the
 * edit-card use case. The form owns a card-number field and two password fields taken from
 * CardTextChain instances. Each field is wrapped in a FormFieldValidator, and the two password
 * validators are combined in a RepeatPinValidator. The ActivationScreen is assembled from the
 * card's image, number and status plus the UI models of those same fields, so the screen shows the
 * objects the form validates. activate validates, builds an ACTIVATE request, sends it and returns
 * the request together with the response.
 */
package pl.dorlelor.square.app.feature.card.presentation.activation.form

import pl.dorlelor.square.app.common.domain.AccessibilityFactory
import pl.dorlelor.square.app.common.domain.toDocumentPath
import pl.dorlelor.square.app.common.formatter.CurrencyTextFormatter
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.removeWhitespace
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.CardNumberValidator
import pl.dorlelor.square.app.common.util.validation.NullValidationState
import pl.dorlelor.square.app.common.util.validation.RepeatPinValidator
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest
import pl.dorlelor.square.app.feature.card.presentation.CardStatusMapper
import pl.dorlelor.square.app.feature.card.presentation.activation.ActivationScreen
import pl.dorlelor.square.app.feature.card.presentation.activation.chain.CardTextChain
import pl.dorlelor.square.app.feature.card.usecase.EditCardUseCaseParams
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.lib.translations.Translations

/**
 * The card supplies the screen's image, number and status and is passed again to the use case.
 * scopeProvider is handed to every field validator, chain and pair validator the form creates.
 */
class CardActivationForm(
    private val card: Card,
    private val editCardUseCase: PostprocessedUseCase,
    scopeProvider: ChangeNotifier,
) {
    /**
     * Public field labelled with the card-number translation, sent under the API field name
     * card_number and checked by CardNumberValidator.
     */
    val cardNumberInput =
        FormFieldValidator(
            bridge = FormBridge(
                TextInputFactory.createDefaulted(
                    label = Translations.CardTranslations.activation.inputs.cardNumber,
                    apiFieldName = "card_number"
                ),
                CurrencyTextFormatter.INSTANCE
            ),
            validator = CardNumberValidator,
            factory = scopeProvider,
        )

    /**
     * Builds the first password field from the PIN label, with show and hide accessibility labels
     * and keyboard choice Second.
     */
    private val cardNumberChain =
        CardTextChain(
            Translations.CardTranslations.activation.inputs.pin,
            AccessibilityFactory.providerOf(Translations.CardTranslations.activation.accessibility.showPin),
            AccessibilityFactory.providerOf(Translations.CardTranslations.activation.accessibility.hidePin),
            keyboardType = Choice.Second,
            scopeProvider = scopeProvider,
        )

    /**
     * Wraps that chain's password input with a TextLengthFormatter given length 4 and a
     * single-digit pattern. Its own validator is a null state, so the value is checked through
     * formValidator.
     */
    private val firstDigitsInput =
        FormFieldValidator(
            bridge = FormBridge(
                cardNumberChain.textInput.password,
                TextLengthFormatter(4, Regex("[0-9]"))
            ),
            validator = NullValidationState.getNullState(),
            factory = scopeProvider,
        )

    /**
     * Second chain, labelled for repeating the PIN, with its own show and hide accessibility
     * labels.
     */
    private val codeChain =
        CardTextChain(
            Translations.CardTranslations.activation.inputs.repeatPin,
            AccessibilityFactory.providerOf(Translations.CardTranslations.activation.accessibility.showRepeatPin),
            AccessibilityFactory.providerOf(Translations.CardTranslations.activation.accessibility.hideRepeatPin),
            keyboardType = Choice.Second,
            scopeProvider = scopeProvider,
        )

    /**
     * Same wrapping as firstDigitsInput, applied to the repeat-PIN password input.
     */
    private val secondDigitsInput =
        FormFieldValidator(
            bridge = FormBridge(codeChain.textInput.password, TextLengthFormatter(4, Regex("[0-9]"))),
            validator = NullValidationState.getNullState(),
            factory = scopeProvider,
        )

    /**
     * Validates the two PIN fields as a pair, and activate takes the PIN it sends from this
     * validator's data.
     */
    private val formValidator = RepeatPinValidator(firstDigitsInput, secondDigitsInput, scopeProvider = scopeProvider)

    /**
     * Built once at construction. The card-number field is passed as its bridge's UI model, while
     * both PIN fields are passed as the whole chain text inputs.
     */
    val activation =
        ActivationScreen(
            header = Translations.CardTranslations.activation.header,
            imagePath = card.imagePath.toDocumentPath(),
            imageCardNumber = card.cardNumber.toRichText(),
            cardStatus = CardStatusMapper.toOptionStatus(card.status),
            description = Translations.CardTranslations.activation.description,
            cardNumberInput = cardNumberInput.bridge.uiModel,
            pinInput = cardNumberChain.textInput,
            repeatPinInput = codeChain.textInput,
            proceed = TextAction(Translations.CardTranslations.activation.buttons.proceed),
        )

    /** The screen model under the name the presenter reads it by. */
    val activationState get() = activation

    /**
     * Runs inside FormValidation.runValidation on the activation screen, so the validation in the
     * block is tied to that screen model.
     */
    suspend fun activate() =
        FormValidation.runValidation(activation) {
            // Both checks run before throwIfInvalid, so the request below is only built if that
            // call does not throw.
            val cardNumber = it.validate(cardNumberInput)
            val activationPin = it.validate(formValidator)

            it.throwIfInvalid()

            val changeRequest = CardsChangeRequest(
                operation = CardsChangeRequest.Operation.ACTIVATE,
                activation = CardsChangeRequest.CardActivation(
                    cardNumber = (cardNumber.data as String).removeWhitespace(),
                    pin = activationPin.data as String,
                ),
            )

            // The card and request go to the post-processed edit use case; this call suspends.
            val response = editCardUseCase.process(
                EditCardUseCaseParams(
                    card = card,
                    request = changeRequest,
                )
            )

            // The block ends by pairing the sent request with the use case response.
            changeRequest to response
        }
}
