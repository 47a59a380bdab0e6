package pl.dorlelor.square.app.feature.recipients.presentation.defined

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainView
import pl.dorlelor.square.app.feature.recipients.presentation.add.AddRecipientView
import pl.dorlelor.square.app.feature.recipients.presentation.details.RecipientDetailsScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * List of defined recipients, plus an empty-list text. It creates the add, transfer and details
 * screens, and the last two are built inside a placeholder.
 */
interface DefinedRecipientsView : ActionPresentation, LifecycleOwner {

    val emptyText: GuardedTask

    val title: RichText

    /**
     * Unlike the other creators, this one takes no placeholder.
     */
    fun createAddScreen(): AddRecipientView

    fun createTransfer(placeholder: Placeholder): TransferMainView

    fun createDetails(placeholder: Placeholder): RecipientDetailsScreen
}
