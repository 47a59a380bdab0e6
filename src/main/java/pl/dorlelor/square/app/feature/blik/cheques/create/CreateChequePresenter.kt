package pl.dorlelor.square.app.feature.blik.cheques.create

import pl.dorlelor.square.app.common.dictionary.domain.DictionaryItem
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.CurrencyMapper
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.blik.domain.cheques.CreateBlikChequeRequest
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.blik.ChequeCreateTranslations

internal class CreateChequePresenter(
    lifecycle: Lifecycle,
    private val createUseCase: PostprocessedUseCase,
    private val factory: AppComponent,
    expiryTimes: List<DictionaryItem>,
    private val blikRepository: BlikApiService
) {
    private val chequeForm = ChequeCreateForms(
        lifecycle,
        expiryTimes
    )


    /**
     * The amount label is the PLN code, matching the currency used in submitForm; change both
     * together.
     */
    val formState = ChequeCreateForm(
        fields = ChequeCreateForm.ChequeFormFields(
            header = ButtonHeader(
                Translations.BlikTranslations.chequeCreate.title,
            ),
            description = chequeForm.descriptionField.bridge.uiModel,
            expiry = chequeForm.pickerField.uiModel,
            amount = TextInputItem(
                label = CurrencyMapper.toCode(Currency.pln()).toRichText(),
                inputModel = chequeForm.amountForm.basicValidation.bridge.uiModel
            ),
            infoText = BorderedTextItem(
                label = ClickableMessageModel.Text(Translations.BlikTranslations.chequeCreate.info)
            ),
            firstChain = chequeForm.firstChain.textInput,
            secondChain = chequeForm.secondChain.textInput
        ),
        confirmButtons = ChequeCreateForm.ConfirmButtons(
            confirm = Button(
                style = Button.Style.primary(),
                label = Translations.BlikTranslations.chequeCreate.confirm,
                event = CreateChequesScreen.CreateChequesInstance
            )
        )
    )

    /**
     * Nothing is submitted here. Validation and the request run only when the returned GuardedTask
     * is executed.
     */
    fun onInteraction(interaction: CreateChequesScreen): ChequeCreateState = when (interaction) {
        else -> ChequeCreateState.Proceed(
            action = GuardedTask {
                submitForm()
            }
        )
    }

    /**
     * All four validators run before throwIfInvalid, so every field is checked in one pass.
     * Nothing after it runs unless all of them pass.
     */
    private suspend fun submitForm() = runValidation(formState) {
        val amount = validate(chequeForm.amountForm)
        val description = validate(chequeForm.descriptionField)
        val expiry = validate(chequeForm.pickerState)
        // The PIN is taken from the combined check, so it is sent only after both entries have
        // passed it.
        val repeatPin = validate(chequeForm.combinedValidation)
        throwIfInvalid()

        val request = CreateBlikChequeRequest(
            expiry = (expiry.value as DictionaryItem).value,
            description = description.value,
            amount = Money.of(amount.value, Currency.pln()),
            pin = repeatPin.value
        )
        val operation = FeatureAction.BlikAction.CreateCheque(request)
        // The repository call is passed as a lambda and not run here; createUseCase.process
        // decides whether and when it runs.
        val command = ExecuteOperationUseCaseParams(
            operation
        ) {
            blikRepository.createCheque(request)
        }
        val result = createUseCase.execute(command)
        // Authorization is built from the same command that was processed, and it then handles
        // that command's result.
        val interaction =
            factory.createAuthorization(command.authorization)
        interaction.handle(result)
    }
}

// The presenter's calls in the form written above; each hands on to the declaration under its own names.

/** The amount row: the currency code as its label beside the amount input. */
private fun TextInputItem(label: RichText, inputModel: TextInputModel) = TextInputItem(label = label, input = inputModel)

/** The amount info box: the bordered text, with no button. */
private fun BorderedTextItem(label: IconStyle) = BorderedTextItem(borderedText = label)

/** The amount info box from a message: its text alone, with no icon. */
private fun BorderedTextItem(label: ClickableMessageModel) = BorderedTextItem(borderedText = IconStyle.NoIcon(label.message))

/** The expiry option's dictionary id, which the request sends. */
private val DictionaryItem.value get() = id

/** The amount field's validated value is the parsed Amount (AmountRangeValidator). */
private fun Money.Companion.of(amount: Any?, currency: Currency) = of(amount as Amount, currency)

/** The request under the names this presenter passes: the expiry's dictionary id, the description as the title, the amount and the PIN. */
private fun CreateBlikChequeRequest(expiry: String, description: Any?, amount: Money, pin: Any?) =
    CreateBlikChequeRequest(expiryDictionaryId = expiry, title = description as String, amount = amount, pin = pin as String)

/** The authorization's result mapping of the cheque creation's confirmation. */
private fun ProcessResultMapper.handle(result: ConfirmationResult) = mapResult(result)

/** The cheque texts under the names this presenter reads them by (blik.cheque_create). */
private val ChequeCreateTranslations.info get() = amountInfo
private val ChequeCreateTranslations.confirm get() = proceedButton
