/*
 * Decides whether the express option of a domestic transfer can be picked, and which reason text
 * is shown when it can't. Each time the scope provider announces a new scope, two collectors are
 * launched. The first merges the express status from loaded transfer info with an inclusive amount
 * check of 1.00 to 10000.00. The second reads the picked date. Both share the latest status and a
 * future-date flag, and each writes the same outputs: forcing standard Elixir on when express is
 * unusable, the express toggle's enabled flag, and the reason message, where the future-date
 * message wins.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.distinctUntilChanged
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.DateUtils
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo.ExpressElixir.Status.AVAILABLE
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo.ExpressElixir.Status.TRANSFER_EE_UNAVAILABLE_OUR_BANK_WRONG_HOURS
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo.ExpressElixir.Status.TRANSFER_EE_UNAVAILABLE_RECIPIENT_BANK_WRONG_HOURS
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo.ExpressElixir.Status.TRANSFER_EE_UNAVAILABLE_WRONG_AMOUNT
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo.ExpressElixir.Status.UNKNOWN
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.transfer.TransferEnumTranslations

/**
 * The scope provider is used only to register the attach listener; notifyDateChanged runs after
 * each date selection has been applied to the toggles and reason.
 */
internal class ExpressElixirChain(
        scopeProvider: ChangeNotifier,
        private val expressElixirUnavailableReason: StateHolder<ClickableMessageModel?>,
        private val settlementBridge: TransferModeChain,
        private val transferInfoDataSource: TransferInfoViewModel,
        private val datePickerBridge: DatePickerBridge,
        private val amount: Flow<Amount>,
        private val notifyDateChanged: () -> Unit,
) {

    companion object {
        /**
         * Both bounds are inclusive in AmountRangeCollector, so exactly 1.00 and exactly 10000.00
         * count as in range.
         */
        private val minAmount = Amount.parse("1.00")
        private val maxAmount = Amount.parse("10000.00")
    }

    init {
        // attach runs once per change notification, so every new scope gets its own pair of
        // collectors and its own copy of the shared local state.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Raw form states of the info source; ElixirFlowSource drops everything that isn't Loaded
        // before the express part is extracted.
        val infoStates = transferInfoDataSource.submitForm.form
        // Starts as available so that a date picked before any info arrives is judged by the date
        // alone.
        var latestElixir: TransferInfo.ExpressElixir? = TransferInfo.ExpressElixir(status = AVAILABLE)
        // Both lambdas below capture these two locals, which is how each collector sees the
        // other's latest value when it writes the shared outputs.
        var isFutureDate = false
        // collect transfer info elixir results
        infoStates
                .let(::ElixirFlowSource)
                .let(::ElixirMapFlow)
                // combine with amount range availability
                .let {
                    // Server results and amount checks are combined. An unavailable status from
                    // transfer info takes precedence, otherwise the amount check decides availability.
                    combine(
                            it.onStart { emit(TransferInfo.ExpressElixir(status = AVAILABLE)) },
                            amount
                                    .distinctUntilChanged()
                                    .let(::AmountRangeFlow)
                                    .let(::AvailabilityFlow)
                                    .onStart { emit(TransferInfo.ExpressElixir(status = AVAILABLE)) },
                    ) { info, range -> if (info?.status == AVAILABLE) range else info }
                }
                .onStart { emit(TransferInfo.ExpressElixir(status = AVAILABLE)) }
                // apply availability to the toggles and the reason text
                .onEach { elixir ->

                    latestElixir = elixir
                    // Anything but AVAILABLE, including null and UNKNOWN, counts as unavailable
                    // here, while reasonFor gives no text for null or UNKNOWN, so express can end
                    // up disabled with an empty reason.
                    val isAvailable = elixir?.status == AVAILABLE
                    if (!isAvailable) {
                        // Unavailability moves the selection to standard Elixir; when express
                        // becomes available again only the enabled flag changes back, the checked
                        // states stay as they are.
                        settlementBridge.elixirBridge.current.isChecked.writeCurrent(true)
                        settlementBridge.expressBridge.current.isChecked.writeCurrent(false)
                    }
                    // Example: status AVAILABLE with a date after today still gives false, so a
                    // future date keeps express disabled whatever the server and amount say.
                    settlementBridge.expressBridge.current.isEnabled.writeCurrent(isAvailable && !isFutureDate)
                    // futureDateMessage yields null for false, so the status reason is used only
                    // when no future date is picked, and a null result clears the reason.
                    expressElixirUnavailableReason.writeCurrent(
                            isFutureDate.futureDateMessage() ?: reasonFor(elixir)
                                    ?.let {
                                        ClickableMessageModel(message = it)
                                    }
                    )
                }
                .launchIn(scope)

        // This collector shares the enabled flag and reason holder with the availability
        // collector, so both take the latest date and availability into account when writing.
        datePickerBridge
                .dateFlowProvider()
                .flow
                .map { it as DatePickerModel.Selection.SingleSelection? }
                .onEach { selection ->

                    val isAfterToday = selection?.date?.let { DateUtils.isAfterToday(it) } ?: false
                    // Stored before writing so that later availability emissions apply the date
                    // rule as well.
                    isFutureDate = isAfterToday
                    if (isAfterToday) {
                        // A future date forces standard Elixir the same way an unavailable status
                        // does.
                        settlementBridge.elixirBridge.current.isChecked.writeCurrent(true)
                        settlementBridge.expressBridge.current.isChecked.writeCurrent(false)
                    }
                    // Same rule as in the availability collector, so whichever collector writes
                    // last, the enabled flag agrees with both inputs.
                    settlementBridge.expressBridge.current.isEnabled.writeCurrent(!isAfterToday && latestElixir?.status == AVAILABLE)
                    expressElixirUnavailableReason.writeCurrent(
                            isAfterToday.futureDateMessage() ?: reasonFor(latestElixir)?.let { ClickableMessageModel(message = it) }
                    )
                    // Invoked only after the toggles and reason are updated, so the callback sees
                    // the new state.
                    notifyDateChanged()
                }
                .launchIn(scope)
    }

    /**
     * Gives the future-date message for true and null for false, which lets callers fall back to
     * the status reason with the elvis operator.
     */
    private fun Boolean.futureDateMessage() =
            takeIf { it }
                    ?.let {
                        ClickableMessageModel(
                                message = Translations.TransferTranslations.transfer.expressElixirReasons.futureDateReason
                        )
                    }

    /**
     * Keep only loaded transfer info states
     */
    private class ElixirFlowSource(private val source: Flow<Any?>) : Flow<Any?> {

        override suspend fun collect(collector: FlowCollector<Any?>) {
            // Wraps the downstream collector so every upstream value passes through the filter
            // before reaching it.
            source
                    .collect(ElixirFilterCollector(collector))
        }

        private class ElixirFilterCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {

            override suspend fun emit(value: Any?) {
                // Any other value, null included, is dropped without emitting anything.
                if (value is TransferInfoViewModel.State.Loaded) {
                    collector.emit(value)
                }
            }
        }
    }

    /**
     * Transform state from loaded to express elixir only
     */
    private class ElixirMapFlow(private val source: Flow<Any?>) : Flow<TransferInfo.ExpressElixir?> {

        override suspend fun collect(collector: FlowCollector<TransferInfo.ExpressElixir?>) {
            source
                    .collect(ElixirMapCollector(collector))
        }

        private class ElixirMapCollector(
                private val collector: FlowCollector<TransferInfo.ExpressElixir?>,
        ) : FlowCollector<Any?> {

            override suspend fun emit(value: Any?) {
                // The cast relies on ElixirFlowSource having let through only Loaded states; a
                // null expressElixir is emitted as null and the combine step passes it on
                // unchanged.
                val express = (value as TransferInfoViewModel.State.Loaded).info.expressElixir
                collector.emit(express)
            }
        }
    }

    /**
     * Transform amount to amount range valid bool
     */
    private class AmountRangeFlow(private val source: Flow<Any?>) : Flow<Any?> {

        override suspend fun collect(collector: FlowCollector<Any?>) {
            // Each amount is turned into a Boolean before AvailabilityFlow turns it into a status.
            source.collect(AmountRangeCollector(collector))
        }

        private class AmountRangeCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {

            override suspend fun emit(value: Any?) {
                val amount = value as Amount
                // Example: 0.50 gives false, 1.00 and 10000.00 give true, 10000.01 gives false.
                val inRange = amount <= maxAmount && amount >= minAmount
                collector.emit(inRange)
            }
        }
    }

    /**
     * Transform out of amount range boolean to Express elixir status
     */
    private class AvailabilityFlow(private val source: Flow<Any?>) : Flow<TransferInfo.ExpressElixir> {

        override suspend fun collect(collector: FlowCollector<TransferInfo.ExpressElixir>) {
            source.collect(AvailabilityCollector(collector))
        }

        private class AvailabilityCollector(
                private val collector: FlowCollector<TransferInfo.ExpressElixir>,
        ) : FlowCollector<Any?> {

            override suspend fun emit(value: Any?) {
                // Expects the Boolean from AmountRangeFlow; false becomes the wrong-amount status,
                // whose text reasonFor looks up through getReason with that status name.
                val express = value as Boolean
                val transaction = when (express) {
                    true -> TransferInfo.ExpressElixir(status = AVAILABLE)
                    else -> TransferInfo.ExpressElixir(status = TRANSFER_EE_UNAVAILABLE_WRONG_AMOUNT)
                }
                collector.emit(transaction)
            }
        }

    }

    /**
     * Returns description of why express elixir is unavailable
     */
    private fun reasonFor(info: TransferInfo.ExpressElixir?, ): RichText? =
            when {
                // Null info or a null status yields no reason text.
                info != null && info.status != null -> when (info.status) {
                    AVAILABLE,
                    UNKNOWN -> null

                    TRANSFER_EE_UNAVAILABLE_OUR_BANK_WRONG_HOURS -> {
                        // A missing hours object or a missing bound is shown as a dash on that
                        // side.
                        Translations.TransferTranslations.transfer.expressElixirReasons.getOutsideHoursReason(
                                from = info.availabilityHours?.from ?: "-",
                                to = info.availabilityHours?.to ?: "-"
                        )
                    }

                    TRANSFER_EE_UNAVAILABLE_RECIPIENT_BANK_WRONG_HOURS -> {
                        // Only the start hour is passed, and the private wrapper at the end of the
                        // file forwards it as the from argument.
                        Translations.TransferTranslations.transfer.expressElixirReasons.getRecipientHoursReason(
                                recipient = info.availabilityHours?.from ?: "-"
                        )
                    }

                    else -> Translations.TransferTranslations.transfer.expressElixirReasons.getReason(info.status.name)
                }
                else -> null
            }
}

/** The info's state flow ([TransferInfoViewModel.submitForm]) as the chain reads it. */
private val ValidationStateSource.form get() = flow()

/** The checkbox's model, whose checked and enabled cells the chain writes. */
private val CheckboxBridge.current get() = model

/** The picked date's source in the call form the chain uses. */
private fun DatePickerBridge.dateFlowProvider() = dateFlowProvider

/** The recipient bank's hours text: the template fills its one {{from}} marker with the hours. */
private fun TransferEnumTranslations.ExpressElixirReasons.getRecipientHoursReason(recipient: String) =
    getRecipientHoursReason(from = recipient)
