/*
 * Fetches transfer info for whatever transfer the form's input flows describe at the moment, and
 * publishes the outcome as a state flow for validation. Nothing runs until scopeProvider calls
 * attach with a scope. attach combines the eight inputs into TransferDetails, or null while the
 * form is incomplete, stores that in query and runs fetchInfo for each value. fetchInfo writes
 * Idle, then Loaded or Failed, into state, which both validation sources read. validate depends on
 * attach having stored a query, and only then can it fetch on demand.
 */
package pl.dorlelor.square.app.feature.payments.transfers.info

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.combineEight
import pl.dorlelor.square.app.common.util.state
import pl.dorlelor.square.app.common.util.throttle
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferChargeType
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel

/**
 * transferType is fixed for the model's lifetime and copied into every query, while every other
 * input is a flow. Provision account, charge type and BIC default to a flow of a single null.
 */
class TransferInfoViewModel(
    scopeProvider: ChangeNotifier,
    private val transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    private val transferType: Transfer.Type,
    private val transferMode: Flow<Transfer.Mode?>,
    private val source: Flow<BaseProduct?>,
    private val destination: Flow<AccountNumber?>,
    private val provisionAccount: Flow<BaseProduct?> = flowOf(null),
    private val date: Flow<DatePickerModel.Selection.SingleSelection?>,
    private val transferChargeType: Flow<TransferChargeType?> = flowOf(null),
    private val bicOrSwift: Flow<String?> = flowOf(null),
    amount: Flow<Amount?>,
    currency: Flow<Currency>
) : TransferInfoView {

    /**
     * The view model under the argument names the own VAT and standing order forms pass: the date,
     * amount and currency flows named, and no provision account, charge type or BIC.
     */
    constructor(
        scopeProvider: ChangeNotifier,
        transferInfoUseCase: ParamSuspendUseCase<TransferDetails, TransferInfo>,
        transferType: Transfer.Type,
        transferMode: Flow<Transfer.Mode?>,
        source: Flow<BaseProduct?>,
        destination: Flow<AccountNumber?>,
        dateFlow: Flow<DatePickerModel.Selection.SingleSelection?>,
        amountFlow: Flow<Amount?>,
        currencyFlow: Flow<Currency>,
    ) : this(
        scopeProvider, transferInfoUseCase, transferType, transferMode, source, destination,
        date = dateFlow, amount = amountFlow, currency = currencyFlow,
    )

    /**
     * Holds the last value built by attach. It stays null before the first combined emission and
     * while inputs are incomplete.
     */
    private var query: TransferDetails? = null

    /**
     * Only fetchInfo writes to it after creation.
     */
    val state: MutableStateFlow<State> = state(State.Idle)

    /**
     * A null amount becomes zero, so the query always gets Money. For example, a null amount with
     * currency C gives Money.ofString("0", C). The pair then passes through throttle.
     */
    private val amount = amount
        .combine(currency) { intAmount, currency ->
            if (intAmount == null) Money.ofString("0", currency) else Money.of(intAmount, currency)
        }
        .throttle(1L)

    sealed class State {
        object Idle : State()
        // Keeps the throwable so validate can rethrow it to its caller.
        class Failed(val throwable: Throwable) : State()
        // Carries the query the info was fetched for, next to the result.
        data class Loaded(val info: TransferInfo, val query: TransferDetails) : State()
    }

    /**
     * Emits null unless the state is Loaded.
     */
    override val validationStateSource: ValidationStateSource = ValidationStateSource {
        state.map { (it as? State.Loaded)?.info }
    }

    /**
     * Emits the whole state, so Idle and Failed reach the consumer too, not just the info.
     */
    val submitForm: ValidationStateSource = ValidationStateSource { state }

    init {
        // Each call to attach starts a separate collection in the scope it is given.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // combine emits only once all eight flows have emitted. mapLatest cancels a fetch still
        // running when a newer combination arrives, so an older result cannot overwrite the state
        // of a newer query.
        combineEight(
            source,
            destination,
            provisionAccount,
            date.map { it?.date },
            amount,
            transferMode,
            transferChargeType,
            bicOrSwift,
        ) { source, destination, provision, date, money, mode, chargeType, bic ->
            // combineEight hands the values on untyped, in the order given above.
            toTransferQueryOrNull(
                source as BaseProduct?, destination as AccountNumber?, provision as BaseProduct?, date as LocalDate?,
                money as Money, mode as Transfer.Mode?, chargeType as TransferChargeType?, bic as String?
            )
        }.onEach { query = it as TransferDetails? }
            .mapLatest { fetchInfo(it as TransferDetails?) }
            .launchIn(scope)
    }

    private suspend fun fetchInfo(query: TransferDetails?) {
        // Reset before the null check so Loaded or Failed from a previous query never outlives it.
        state.value = State.Idle
        // With a null query the use case is skipped and the state stays Idle.
        query ?: return
        try {
            val info = transferInfoUseCase.execute(query)
            state.value = State.Loaded(info, query)
        } catch (e: Exception) {
            // Errors are logged and stored rather than rethrown, so the collection started in
            // attach keeps running.
            SquareLogger.error(e)
            state.value = State.Failed(e)
        }
    }

    override suspend fun validate(): ValidationResult<TransferInfo> {
        // Fetches on demand with the last query. While no query has been built yet (the form is
        // not filled in), the info is not valid.
        if (state.value !is State.Loaded) {
            // This fetch runs in the caller's coroutine, separately from the collection started in
            // attach.
            fetchInfo(query ?: return ValidationResult.Invalid())
        }

        return when (val state = state.value) {
            is State.Loaded -> ValidationResult.Valid(state.info)
            is State.Failed -> throw state.throwable
            // Idle here means something reset the state after this method's fetch, such as a new
            // emission in attach. Validation then starts over.
            State.Idle -> validate()
        }
    }

    private fun toTransferQueryOrNull(
        source: BaseProduct?,
        destination: AccountNumber?,
        provisionAccount: BaseProduct?,
        date: LocalDate?,
        money: Money,
        mode: Transfer.Mode?,
        chargeType: TransferChargeType?,
        bicOrSwift: String?,
    ): TransferDetails? {
        // For example, source account number 123 and destination 123 give true, and the method
        // returns null. A null destination number never counts as equal.
        val areTransferParticipantsEqual =
            destination?.number != null && source?.accountNumber?.number == destination.number
        // A query is built only with a source, a destination, a date and a mode, and when the two
        // accounts differ. Otherwise the result is null and fetchInfo just resets to Idle.
        return if (source != null && destination != null && date != null && mode != null && !areTransferParticipantsEqual) {
            // The provision account supplies the recipient, bicOrSwift supplies the reference, and
            // the type comes from the constructor.
            TransferDetails(
                source = source.accountNumber,
                destination = destination,
                recipient = provisionAccount?.accountNumber,
                money = money,
                date = date,
                type = transferType,
                mode = mode,
                chargeType = chargeType,
                reference = bicOrSwift
            )

        } else null
    }
}
