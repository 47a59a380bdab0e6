package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.domestic

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase as TypedUseCase
import pl.dorlelor.square.app.common.presentation.usecase.UntypedParamSuspendUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.result.CurrencyFlowResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.SummaryPresentationResult
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransferItem
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations.PaymentsBasketTranslations

/**
 * A two-step flow: title loads the item and builds the form, and amount turns that form into the
 * next presentation.
 */
class DomesticTransferEditPresenter2(
    private val payment: WaitingTransfersListResponse.TransferWaiting,
    private val skeletonUseCase: ParamSuspendUseCase,
    private val transferInfoUseCase: ParamSuspendUseCase,
    private val dateTimeProvider: DateTimeProvider,
    private val transferValidateUseCase: ParamSuspendUseCase,
    private val presentationFactory: ValueSupplier<*>
): BasePresentation(), DomesticBasketEditScreen {

    /**
     * Null until the title task has run once. The amount task depends on it.
     */
    private var formState: DomesticTransferEditPresenter? = null
    override fun getWidget() = widget
    private val widget: RichText = PaymentsBasketTranslations.edit.domestic.title

    /**
     * Each access creates a new task. Each run loads the item again and replaces formState,
     * dropping any earlier form input.
     */
    override fun getTitle(): GuardedTask
        = GuardedTask {
            val domesticTransfer = skeletonUseCase.execute(payment) as WaitingTransferItem

            formState = DomesticTransferEditPresenter(
                lifecycle = lifecycle,
                payment = domesticTransfer,
                formInitializer = transferInfoUseCase,
                transferValidator = transferValidateUseCase,
                dateTimeProvider = dateTimeProvider
            )

            formState?.formBridge
        }

    override fun getAmount(): GuardedTask
        = GuardedTask {
            // Throws IllegalArgumentException if amount runs before title has set formState.
            val params = requireNotNull(formState).buildTransferForm()
            SummaryPresentationResult.ExchangeResult(
                result = CurrencyFlowResult.SummaryStateResult(
                    factory = (presentationFactory.get() as AppComponent).paymentsBasketEdit(params)
                )
            )
        }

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
        presentationFactory: ValueSupplier<*>,
    ) : this(
        payment,
        ParamSuspendUseCase(skeletonUseCase),
        ParamSuspendUseCase(transferInfoUseCase),
        dateTimeProvider,
        ParamSuspendUseCase(transferValidateUseCase),
        presentationFactory,
    )
}

/**
 * The edit form under the argument names the two-step flow passes: the loaded waiting transfer is
 * the form's skeleton, the form initializer its transfer info use case and the transfer validator
 * its validate use case.
 */
@Suppress("FunctionName")
private fun DomesticTransferEditPresenter(
    lifecycle: pl.dorlelor.square.app.common.presentation.Lifecycle,
    payment: WaitingTransferItem,
    formInitializer: ParamSuspendUseCase<*, *>,
    transferValidator: ParamSuspendUseCase<*, *>,
    dateTimeProvider: DateTimeProvider,
) = DomesticTransferEditPresenter(
    lifecycle = lifecycle,
    skeleton = payment,
    transferInfoUseCase = formInitializer,
    transferValidateUseCase = transferValidator,
    dateTimeProvider = dateTimeProvider,
)

/** The edit form's screen model, which the presenter hands out through getFormBridge. */
private val DomesticTransferEditPresenter.formBridge: DomesticTransferEditModel
    get() = getFormBridge()
