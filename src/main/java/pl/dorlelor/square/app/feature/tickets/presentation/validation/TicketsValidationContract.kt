/*
 * Declares what the ticket validation screen reads and runs: a model of texts, a submit task, and
 * the two variants that decide what submit does.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.validation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.LifecycleOwner

interface TicketsValidationContract : LifecycleOwner {

    val model: TicketsValidationModel

    fun submit(): GuardedTask

    /**
     * NextTicketVariant carries the id of the ticket to reserve next; ResignVariant carries
     * nothing.
     */
    sealed class ProceedVariant {

        class NextTicketVariant(val nextTicketId: String) : ProceedVariant()

        object ResignVariant : ProceedVariant()
    }
}
