package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.vat

import pl.dorlelor.square.lib.translations.vatTransfer
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase as TypedUseCase
import pl.dorlelor.square.app.common.presentation.usecase.UntypedParamSuspendUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.result.CurrencyFlowResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.SummaryPresentationResult
import pl.dorlelor.square.app.feature.payments.basket.PaymentBasketSummary
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

internal class VatEditPresenter(
    private val payment: WaitingTransfersListResponse.TransferWaiting,
    private val skeletonUseCase: ParamSuspendUseCase,
    private val transferInfoUseCase: ParamSuspendUseCase,
    private val dateTimeProvider: DateTimeProvider,
    private val transferValidateUseCase: ParamSuspendUseCase,
    private val presentationFactory: ValueSupplier<*>,
    private val context: Context,
) : BasePresentation(), VatBasketEditScreen {

    private var interactor: VatTransferEditor? = null

    private val toolbar = Translations.PaymentsBasketTranslations.vatTransfer().form().toolbarTitle()

    override fun getWidget() = toolbar

    /**
     * Creates the editor and stores it in interactor before returning its state; getAmount depends
     * on this, so getTitle must complete first. Each call builds a fresh editor and replaces the
     * previous one.
     */
    override fun getTitle() = GuardedTask {
        // Throws ClassCastException if the use case returns anything other than a
        // PaymentBasketSummary.
        val skeleton = skeletonUseCase.execute(payment) as PaymentBasketSummary
        val editor = VatTransferEditor(
            lifecycle = lifecycle,
            transferInfoUseCase = transferInfoUseCase,
            dateTimeProvider = dateTimeProvider,
            skeleton = skeleton,
            transferValidateUseCase = transferValidateUseCase,
            context = context,
        )
        interactor = editor
        editor.state
    }

    override fun getAmount() = GuardedTask {
        // Throws IllegalArgumentException when getTitle has not yet stored an editor.
        val form = requireNotNull(interactor).buildForm()
        SummaryPresentationResult.ExchangeResult(
            CurrencyFlowResult.SummaryStateResult(
                (presentationFactory.get() as AppComponent).createPaymentsEdit(form)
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
        context: Context,
    ) : this(
        payment,
        ParamSuspendUseCase(skeletonUseCase),
        ParamSuspendUseCase(transferInfoUseCase),
        dateTimeProvider,
        ParamSuspendUseCase(transferValidateUseCase),
        presentationFactory,
        context,
    )
}
