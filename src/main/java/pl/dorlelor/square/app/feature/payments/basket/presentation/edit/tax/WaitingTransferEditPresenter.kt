package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.tax

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase as TypedUseCase
import pl.dorlelor.square.app.common.presentation.usecase.UntypedParamSuspendUseCase
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.result.CurrencyFlowResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.SummaryPresentationResult
import pl.dorlelor.square.app.feature.payments.basket.PaymentBasketForm
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations.PaymentsBasketTranslations

class WaitingTransferEditPresenter(
    private val payment: WaitingTransfersListResponse.TransferWaiting,
    private val skeletonUseCase: ParamSuspendUseCase,
    private val transferInfoUseCase: ParamSuspendUseCase,
    private val dateTimeProvider: DateTimeProvider,
    private val transferValidateUseCase: ParamSuspendUseCase,
    private val dictionariesRepository: DictionaryRepository,
    private val presentationFactory: ValueSupplier<*>,
    private val currentContext: Context,
) : BasePresentation(), TaxBasketEditScreen {

    override fun getWidget() = widget
    private val widget: RichText =
        PaymentsBasketTranslations.instance.edit().taxForm().title()

    /**
     * Each read returns a new task. Running it builds a fresh TaxTransferPresenter from the
     * skeleton and replaces transferEditor, so amount, recipientPicker, rateLabel and taxSummary
     * work only after this task has run once.
     */
    override fun getTitle(): GuardedTask
        = GuardedTask {
            val skeleton = skeletonUseCase.execute(payment) as PaymentBasketForm

            TaxTransferPresenter(
                lifecycle = lifecycle,
                transferInfoUseCase = transferInfoUseCase,
                dateTimeProvider = dateTimeProvider,
                context = currentContext,
                paymentBasketForm = skeleton,
                validateUseCase = transferValidateUseCase,
                dictionariesRepository = dictionariesRepository,
            ).also {
                // The editor is stored before initialForm runs, so it is kept even if initialForm
                // throws.
                transferEditor = it
            }.initialForm()
        }

    override fun getAmount(): GuardedTask
        = GuardedTask {
            // The summary is rebuilt from the editor's current state each time this task runs.
            val skeleton = requireNotNull(transferEditor).buildSummary()
            SummaryPresentationResult.ExchangeResult(
                CurrencyFlowResult.SummaryStateResult(
                    (presentationFactory.get() as AppComponent).createBasketEditor(skeleton)
                )
            )
        }

    /**
     * presentationFactory must supply an AppComponent; any other value fails the cast with
     * ClassCastException.
     */
    override fun getRecipientPicker(): SingleRecipientPickerView
        = requireNotNull(transferEditor).recipientPicker((presentationFactory.get() as AppComponent))

    override fun getRateLabel(): GuardedTask?
        = requireNotNull(transferEditor).rateLabel()

    override fun getTaxSummary(): GuardedTask
        = requireNotNull(transferEditor).taxSummary()


    /**
     * Stays null until the title task runs. While it is null, requireNotNull in the other getters
     * throws IllegalArgumentException.
     */
    private var transferEditor: TaxTransferPresenter? = null

    /**
     * A use case as this flow runs it: the payment in, the result cast where it is read. The
     * component hands in typed use cases, and the secondary constructor wraps each in one.
     */
    class ParamSuspendUseCase(useCase: TypedUseCase<*, *>) : UntypedParamSuspendUseCase(useCase)

    /** The constructor under the typed use cases the component passes. */
    constructor(
        payment: WaitingTransfersListResponse.TransferWaiting,
        skeletonUseCase: TypedUseCase<*, *>,
        transferInfoUseCase: TypedUseCase<*, *>,
        dateTimeProvider: DateTimeProvider,
        transferValidateUseCase: TypedUseCase<*, *>,
        dictionariesRepository: DictionaryRepository,
        presentationFactory: ValueSupplier<*>,
        currentContext: Context,
    ) : this(
        payment,
        ParamSuspendUseCase(skeletonUseCase),
        ParamSuspendUseCase(transferInfoUseCase),
        dateTimeProvider,
        ParamSuspendUseCase(transferValidateUseCase),
        dictionariesRepository,
        presentationFactory,
        currentContext,
    )
}

/** The tax basket edit's form, under the name this presenter holds it by. */
private typealias TaxTransferPresenter = TaxBasketEditPresentation

/** The form built from the payment's skeleton, with the flow's use cases as the form takes them. */
@Suppress("UNCHECKED_CAST", "FunctionName")
private fun TaxTransferPresenter(
    lifecycle: pl.dorlelor.square.app.common.presentation.Lifecycle,
    transferInfoUseCase: WaitingTransferEditPresenter.ParamSuspendUseCase,
    dateTimeProvider: DateTimeProvider,
    context: Context,
    paymentBasketForm: PaymentBasketForm,
    validateUseCase: WaitingTransferEditPresenter.ParamSuspendUseCase,
    dictionariesRepository: DictionaryRepository,
) = TaxBasketEditPresentation(
    lifecycle,
    transferInfoUseCase as TypedUseCase<pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails, pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo>,
    context,
    dateTimeProvider,
    paymentBasketForm,
    validateUseCase as TypedUseCase<pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest, Unit>,
    dictionariesRepository,
)

// The form's parts under the names this presenter reads: the screen model, the summary, and the two pickers as the
// screen opens them (its form type row opens taxSummary, its tax office row opens rateLabel, none while the form type
// needs no office).
private fun TaxBasketEditPresentation.initialForm() = taxTransferEditForm
private suspend fun TaxBasketEditPresentation.buildSummary() = validateAndBuildSummary()
private fun TaxBasketEditPresentation.rateLabel() = taxOfficeTask()
private fun TaxBasketEditPresentation.taxSummary() = formTypeTask()
