package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain

import pl.dorlelor.square.app.common.presentation.uitl.form.validation.DateRangeValidation
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.lib.DateTimeProvider

/**
 * The payment date's priority section (the retry toggle and the priority picker, shown for a date after today), under
 * the name and argument names the domestic transfer form builds it by: the [PriorityChain] of the payment date.
 */
fun PaymentDateChain(
    dateField: DateRangeValidation,
    dateTimeProvider: DateTimeProvider,
    getOnStack: ChangeNotifier,
): PriorityChain = PriorityChain(dateField, dateTimeProvider, getOnStack)
