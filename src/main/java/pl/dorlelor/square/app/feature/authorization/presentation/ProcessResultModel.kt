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
    /** The model as the Java result states construct it: a null action list is none; the defaults mask and marker they pass change nothing. */
    constructor(
        result: ProcessResultType,
        message: RichText,
        info: List<ProcessResultItem>,
        action: List<TextAction>?,
        destinationButtons: List<ProcessResultNavigationMessage>,
        mask: Int,
        marker: Any?,
    ) : this(result, message, info, action.orEmpty(), destinationButtons)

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
            data class ProcessResultEntityDestination(val action: Placeholder) : ProcessResultDestination() {
                companion object {
                    /** The destination under the other names the result factories give its entity. */
                    operator fun invoke(
                        destination: Placeholder? = null,
                        entity: Placeholder? = null,
                        entityDestination: Placeholder? = null,
                        product: Placeholder? = null,
                    ) = ProcessResultEntityDestination(action = requireNotNull(destination ?: entity ?: entityDestination ?: product))
                }
            }
        }

        companion object {
            /** The button under the names the features' result factories give its text and destination. */
            operator fun invoke(
                text: RichText? = null, label: RichText? = null, message: RichText? = null, title: RichText? = null,
                translation: RichText? = null, buttonTitle: RichText? = null, string: RichText? = null,
                buttonText: RichText? = null,
                destination: ProcessResultDestination? = null, action: ProcessResultDestination? = null,
                processResultDestination: ProcessResultDestination? = null,
            ) = ProcessResultNavigationMessage(
                text = requireNotNull(text ?: label ?: message ?: title ?: translation ?: buttonTitle ?: string ?: buttonText),
                destination = requireNotNull(destination ?: action ?: processResultDestination),
            )
        }
    }

    /**
     * Kinds of rows in info. The companion factories build text and value items, and the RichText
     * extensions build widget items.
     */
    sealed class ProcessResultItem {
        class ProcessResultTextItem(val value: RichText) : ProcessResultItem() {
            companion object {
                /** The text row under the other names its callers give the text. */
                operator fun invoke(text: RichText? = null, message: RichText? = null, header: RichText? = null) =
                    ProcessResultTextItem(value = requireNotNull(text ?: message ?: header))
            }
        }
        class ProcessResultNavigationItem(val model: ProcessResultNavigationMessage) : ProcessResultItem()
        class ProcessResultValueItem(val value: AccountNumberModel) : ProcessResultItem()
        class ProcessResultWidgetItem(val model: IconStyle) : ProcessResultItem()
    }

    /** The result types under the name the transaction limits result reads them by (Status.Success). */
    object Status {
        val Success get() = ProcessResultType.ProcessResultSuccess
    }

    /** A destination button in the form the transaction limits result builds it: NavigationMessage(message, Destination.Entity(action)). */
    object NavigationMessage {
        operator fun invoke(message: RichText, destination: ProcessResultNavigationMessage.ProcessResultDestination) =
            ProcessResultNavigationMessage(message, destination)

        object Destination {
            @Suppress("FunctionName")
            fun Entity(action: Placeholder) = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(action)
        }
    }

    /**
     * Singleton objects, matched by identity. resultIconKey and every factory `when` list all
     * four, so a new type must be added to each.
     */
    sealed class ProcessResultType {
        object ProcessResultSuccess : ProcessResultType() { @JvmField val instance = this }
        object ProcessResultError : ProcessResultType() { @JvmField val instance = this }
        object ProcessResultProcessing : ProcessResultType()
        object ProcessResultBlocked : ProcessResultType()
    }

    // Factories restyle the message of error and blocked results.
    companion object : ProcessResultModelFactory {
        /** The model under the names the features' result factories give the type, the rows and the buttons. */
        operator fun invoke(
            result: ProcessResultType? = null,
            message: RichText? = null,
            info: List<ProcessResultItem>? = null,
            action: List<TextAction>? = null,
            destinationButtons: List<ProcessResultNavigationMessage>? = null,
            type: ProcessResultType? = null,
            elements: List<ProcessResultItem>? = null,
            options: List<TextAction>? = null,
            messages: List<ProcessResultNavigationMessage>? = null,
            navigationMessages: List<ProcessResultNavigationMessage>? = null,
            footer: List<ProcessResultNavigationMessage>? = null,
            buttons: List<ProcessResultNavigationMessage>? = null,
        ) = ProcessResultModel(
            result = requireNotNull(result ?: type),
            message = requireNotNull(message),
            info = info ?: elements ?: emptyList(),
            action = action ?: options ?: emptyList(),
            destinationButtons = requireNotNull(
                destinationButtons ?: messages ?: navigationMessages ?: footer ?: buttons
            ),
        )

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
         * createWithInfoItems under the names the transfer result summary passes: the OK action first,
         * then the follow-up alerts, all as the result's destination buttons in that order.
         */
        @JvmName("createWithInfoItemsAndAlerts")
        fun createWithInfoItems(
            type: ProcessResultType,
            title: RichText,
            info: List<RichText>,
            actions: List<ProcessResultNavigationMessage>,
            alerts: List<ProcessResultNavigationMessage>,
        ) = createWithInfoItems(result = type, message = title, info = info, destinationButtons = actions + alerts)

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

        /**
         * create under the names the features' result factories give the parts of a result: the type,
         * the message, the info rows (texts, account rows or ready items, in order), the action links
         * and the destination buttons. Each part is passed under one of its names.
         */
        fun create(
            type: ProcessResultType? = null,
            title: RichText? = null,
            infoItems: List<Any>? = null,
            action: List<TextAction>? = null,
            destinationButtons: List<ProcessResultNavigationMessage>? = null,
            resultType: ProcessResultType? = null, processResultType: ProcessResultType? = null,
            status: ProcessResultType? = null, state: ProcessResultType? = null,
            message: RichText? = null, body: RichText? = null, headerText: RichText? = null,
            generalMessage: RichText? = null, resultMessage: RichText? = null, resultName: RichText? = null,
            useCase: RichText? = null,
            info: List<Any>? = null, subtitle: List<Any>? = null, subtitles: List<Any>? = null,
            commonMessages: List<Any>? = null, additionalInfo: List<Any>? = null, description: List<Any>? = null,
            descriptions: List<Any>? = null, details: List<Any>? = null, items: List<Any>? = null,
            listItems: List<Any>? = null, rows: List<Any>? = null, recipientItems: List<Any>? = null,
            supportMessage: List<Any>? = null, buttonDescription: List<Any>? = null, tables: List<Any>? = null,
            resultItems: List<Any>? = null, content: List<Any>? = null,
            infoButtons: List<TextAction>? = null, infoRecipientItems: List<TextAction>? = null,
            actionItems: List<ProcessResultNavigationMessage>? = null,
            buttons: List<ProcessResultNavigationMessage>? = null,
            navigationMessages: List<ProcessResultNavigationMessage>? = null,
            navigationMessage: List<ProcessResultNavigationMessage>? = null,
            navMessages: List<ProcessResultNavigationMessage>? = null,
            navigation: List<ProcessResultNavigationMessage>? = null,
            actions: List<ProcessResultNavigationMessage>? = null,
            actionMessage: List<ProcessResultNavigationMessage>? = null,
            messages: List<ProcessResultNavigationMessage>? = null,
            footer: List<ProcessResultNavigationMessage>? = null,
            destinations: List<ProcessResultNavigationMessage>? = null,
            options: List<ProcessResultNavigationMessage>? = null,
            children: List<ProcessResultNavigationMessage>? = null,
            decisionWidgets: List<ProcessResultNavigationMessage>? = null,
            resultButtons: List<ProcessResultNavigationMessage>? = null,
        ) = create(
            result = requireNotNull(type ?: resultType ?: processResultType ?: status ?: state),
            message = requireNotNull(
                title ?: message ?: body ?: headerText ?: generalMessage ?: resultMessage ?: resultName ?: useCase
            ),
            info = (
                infoItems ?: info ?: subtitle ?: subtitles ?: commonMessages ?: additionalInfo ?: description
                    ?: descriptions ?: details ?: items ?: listItems ?: rows ?: recipientItems ?: supportMessage
                    ?: buttonDescription ?: tables ?: resultItems ?: content
                ).orEmpty().map {
                when (it) {
                    is ProcessResultItem -> it
                    is AccountNumberModel -> ProcessResultItem.ProcessResultValueItem(value = it)
                    else -> ProcessResultItem.ProcessResultTextItem(value = it as RichText)
                }
            },
            action = action ?: infoButtons ?: infoRecipientItems ?: emptyList(),
            destinationButtons = destinationButtons ?: actionItems ?: buttons ?: navigationMessages ?: navigationMessage
                ?: navMessages ?: navigation ?: actions ?: actionMessage ?: messages ?: footer ?: destinations ?: options
                ?: children ?: decisionWidgets ?: resultButtons ?: emptyList(),
        )

        /**
         * create in the form the transfer edit's basket results call it: no info rows, the primary destinations as the
         * result's action links, then the buttons and the secondary destinations as its destination buttons.
         */
        @JvmName("createWithDestinationLists")
        fun create(
            type: ProcessResultType,
            message: RichText,
            buttons: List<ProcessResultNavigationMessage>,
            primaryDestination: List<ProcessResultNavigationMessage> = emptyList(),
            secondaryDestinations: List<ProcessResultNavigationMessage>,
        ) = create(
            result = type,
            message = message,
            info = emptyList(),
            action = primaryDestination,
            destinationButtons = buttons + secondaryDestinations,
        )

        /** create under the names the payments basket summary passes: the header type, the title, the body items and the buttons. */
        fun create(
            headerType: ProcessResultType,
            title: RichText,
            body: List<ProcessResultItem>,
            messages: List<ProcessResultNavigationMessage>,
        ) = create(result = headerType, message = title, info = body, destinationButtons = messages)

        /** createWithInfoItems under the names the defined recipients' error result passes: the type, title, texts and buttons. */
        fun createWithInfoTexts(
            type: ProcessResultType,
            title: RichText,
            infoItems: List<RichText>,
            resultButtons: List<ProcessResultNavigationMessage>,
        ) = createWithInfoItems(result = type, message = title, info = infoItems, destinationButtons = resultButtons)

        /** create with the info already made of items; the positional action list may be null. */
        fun createWithItems(
            resultType: ProcessResultType,
            resultMessage: RichText,
            resultItems: List<ProcessResultItem>,
            action: List<TextAction>? = null,
            destinationButtons: List<ProcessResultNavigationMessage>,
        ) = create(resultType, resultMessage, resultItems, action.orEmpty(), destinationButtons)

        /** create in the positional order the card repayment and future transfer results call it by: texts or items, then buttons. */
        fun createWithDestinations(
            type: ProcessResultType,
            title: RichText,
            infoItems: List<Any>,
            action: List<TextAction> = emptyList(),
            resultButtons: List<ProcessResultNavigationMessage>,
        ) = create(type = type, title = title, infoItems = infoItems, action = action, resultButtons = resultButtons)

        /**
         * create in the form the Java result mappers call it: the companion first, then the type, the title, the
         * texts or items, the optional action links and the buttons, then the defaults mask and marker they pass.
         */
        fun createWithDefaults(
            companion: Companion,
            type: ProcessResultType,
            title: RichText,
            info: List<Any>,
            action: List<TextAction>?,
            buttons: List<ProcessResultNavigationMessage>,
            mask: Int,
            marker: Any?,
        ) = create(type = type, title = title, infoItems = info, action = action, resultButtons = buttons)

        /**
         * createWithDefaults under the name the Java result states call on the companion (create$default); the texts
         * or items come as any collection.
         */
        @JvmName("create\$default")
        fun createDefaulted(
            companion: Companion,
            type: ProcessResultType,
            title: RichText,
            info: Collection<Any>,
            action: List<TextAction>?,
            buttons: List<ProcessResultNavigationMessage>,
            mask: Int,
            marker: Any?,
        ) = createWithDefaults(companion, type, title, info.toList(), action, buttons, mask, marker)

        /** The same creator under the name the login documents results call it by (createDefaults$default). */
        @JvmName("createDefaults\$default")
        fun createDefaultsDefaulted(
            companion: Companion,
            type: ProcessResultType,
            title: RichText,
            info: Collection<Any>,
            action: List<TextAction>?,
            buttons: List<ProcessResultNavigationMessage>,
            mask: Int,
            marker: Any?,
        ) = createDefaulted(companion, type, title, info, action, buttons, mask, marker)
    }

    /**
     * The companion under the type the Java result singletons hold it as, with the one positional creator under each
     * name they call it by: the factory, the type, the title, the texts or items, the optional action links, the buttons,
     * then the defaults mask and marker - all the same as Companion.createWithDefaults.
     */
    interface ProcessResultModelFactory {
        companion object {
            @JvmStatic
            fun createWithDefaults(
                factory: ProcessResultModelFactory, type: ProcessResultType, title: RichText, info: List<Any>,
                action: List<TextAction>?, buttons: List<ProcessResultNavigationMessage>, mask: Int, marker: Any?,
            ) = ProcessResultModel.createWithDefaults(ProcessResultModel, type, title, info, action, buttons, mask, marker)

            @JvmStatic
            @JvmName("create\$default")
            fun createDefaulted(
                factory: ProcessResultModelFactory, type: ProcessResultType, title: RichText, info: List<Any>,
                action: List<TextAction>?, buttons: List<ProcessResultNavigationMessage>, mask: Int, marker: Any?,
            ) = createWithDefaults(factory, type, title, info, action, buttons, mask, marker)

            @JvmStatic
            fun createDefault(
                factory: ProcessResultModelFactory, type: ProcessResultType, title: RichText, info: List<Any>,
                action: List<TextAction>?, buttons: List<ProcessResultNavigationMessage>, mask: Int, marker: Any?,
            ) = createWithDefaults(factory, type, title, info, action, buttons, mask, marker)

            @JvmStatic
            @JvmName("createWithItems\$default")
            fun createWithItemsDefaulted(
                factory: ProcessResultModelFactory, type: ProcessResultType, title: RichText, info: List<Any>,
                action: List<TextAction>?, buttons: List<ProcessResultNavigationMessage>, mask: Int, marker: Any?,
            ) = createWithDefaults(factory, type, title, info, action, buttons, mask, marker)

            @JvmStatic
            @JvmName("createWithTextItems\$default")
            fun createWithTextItemsDefaulted(
                factory: ProcessResultModelFactory, type: ProcessResultType, title: RichText, info: List<Any>,
                action: List<TextAction>?, buttons: List<ProcessResultNavigationMessage>, mask: Int, marker: Any?,
            ) = createWithDefaults(factory, type, title, info, action, buttons, mask, marker)

            @JvmStatic
            fun fromItems(
                factory: ProcessResultModelFactory, type: ProcessResultType, title: RichText, info: List<Any>,
                action: List<TextAction>?, buttons: List<ProcessResultNavigationMessage>, mask: Int, marker: Any?,
            ) = createWithDefaults(factory, type, title, info, action, buttons, mask, marker)

            @JvmStatic
            fun fromTexts(
                factory: ProcessResultModelFactory, type: ProcessResultType, title: RichText, info: List<Any>,
                action: List<TextAction>?, buttons: List<ProcessResultNavigationMessage>, mask: Int, marker: Any?,
            ) = createWithDefaults(factory, type, title, info, action, buttons, mask, marker)
        }
    }
}
