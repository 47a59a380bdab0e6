package pl.dorlelor.square.app.feature.authorization.presentation

import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction

/**
 * Content of the result screen. info and action default to empty, but destinationButtons has no
 * default and must always be passed.
 */
data class ProcessResultModel(
    val result: ProcessResultType,
    val message: RichText,
    val info: List<ProcessResultItem> = emptyList(),
    val action: List<TextAction> = emptyList(),
    val destinationButtons: List<ProcessResultNavigationMessage>,
) {
    // Key of the icon shown for the result type.
    val resultIconKey: String
        get() = when (result) {
            is ProcessResultType.ProcessResultSuccess -> "authorization_result.icon.success"
            is ProcessResultType.ProcessResultError -> "authorization_result.icon.error"
            is ProcessResultType.ProcessResultBlocked -> "authorization_result.icon.blocked"
            is ProcessResultType.ProcessResultProcessing -> "authorization_result.icon.processing"
        }

    /**
     * A button whose destination holds a Placeholder entity. ProcessResultEntityDestination is the only
     * destination case, so any new case must be matched wherever destinations are handled.
     */
    class ProcessResultNavigationMessage(
        text: RichText,
        val destination: ProcessResultDestination,
    ) : TextAction(text) {
        sealed class ProcessResultDestination {
            data class ProcessResultEntityDestination(val action: Placeholder) : ProcessResultDestination()
        }
    }

    /**
     * Kinds of rows in info. The companion factories build text and value items, and the RichText
     * extensions build widget items.
     */
    sealed class ProcessResultItem {
        class ProcessResultTextItem(val value: RichText) : ProcessResultItem()
        class ProcessResultNavigationItem(val model: ProcessResultNavigationMessage) : ProcessResultItem()
        class ProcessResultValueItem(val value: AccountNumberModel) : ProcessResultItem()
        class ProcessResultWidgetItem(val model: IconStyle) : ProcessResultItem()
    }

    /**
     * Singleton objects, matched by identity. resultIconKey and every factory `when` list all
     * four, so a new type must be added to each.
     */
    sealed class ProcessResultType {
        object ProcessResultSuccess : ProcessResultType()
        object ProcessResultError : ProcessResultType()
        object ProcessResultProcessing : ProcessResultType()
        object ProcessResultBlocked : ProcessResultType()
    }

    // Factories restyle the message of error and blocked results.
    companion object {
        /**
         * info is used exactly as given. Success and processing keep the message unchanged, error
         * applies s() and blocked applies q().
         */
        fun create(
            result: ProcessResultType,
            message: RichText,
            info: List<ProcessResultItem>,
            action: List<TextAction> = emptyList(),
            destinationButtons: List<ProcessResultNavigationMessage>,
        ) = ProcessResultModel(
            result = result,
            message = when (result) {
                ProcessResultType.ProcessResultSuccess,
                ProcessResultType.ProcessResultProcessing,
                -> message

                ProcessResultType.ProcessResultError -> message.failure()
                ProcessResultType.ProcessResultBlocked -> message.accent()
            },
            info = info,
            action = action,
            destinationButtons = destinationButtons,
        )

        /**
         * Each text becomes a ProcessResultTextItem, in the same order. Here blocked results apply
         * failure(), the same as errors, not accent().
         */
        fun createWithInfoItems(
            result: ProcessResultType,
            message: RichText,
            info: List<RichText>,
            action: List<TextAction> = emptyList(),
            destinationButtons: List<ProcessResultNavigationMessage>,
        ) = ProcessResultModel(
            result = result,
            message = when (result) {
                ProcessResultType.ProcessResultSuccess,
                ProcessResultType.ProcessResultProcessing,
                -> message

                ProcessResultType.ProcessResultError -> message.failure()
                ProcessResultType.ProcessResultBlocked -> message.failure()
            },
            info = info.map { ProcessResultItem.ProcessResultTextItem(value = it) },
            action = action,
            destinationButtons = destinationButtons,
        )

        /**
         * Each AccountNumberModel becomes a ProcessResultValueItem, in order. The message is
         * styled the same way as in create.
         */
        fun createWithValueItems(
            result: ProcessResultType,
            message: RichText,
            info: List<AccountNumberModel>,
            action: List<TextAction> = emptyList(),
            destinationButtons: List<ProcessResultNavigationMessage>,
        ) = ProcessResultModel(
            result = result,
            message = when (result) {
                ProcessResultType.ProcessResultSuccess,
                ProcessResultType.ProcessResultProcessing,
                -> message

                ProcessResultType.ProcessResultError -> message.failure()
                ProcessResultType.ProcessResultBlocked -> message.accent()
            },
            info = info.map { ProcessResultItem.ProcessResultValueItem(value = it) },
            action = action,
            destinationButtons = destinationButtons,
        )
    }
}
