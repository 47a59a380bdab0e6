/*
 * Turns a recipient's details and a stream of shortcut lists into the recipient details view
 * model: a display name, a formatted account number and a live list of action rows. The rows come
 * from buildActions, which adds one row per permitted transfer operation and then an add-recipient
 * row when the current context is not CHILD and no shortcut already names the recipient's account.
 * createViewState must run in a coroutine because observeActions waits for the first shortcut list
 * to seed the state; after that, ActionsFlow rebuilds the rows for each later list. The private
 * helpers below the class map the argument names used here onto the widget and model constructors.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.common.presentation.Icon.Type.ADD_RECIPIENT
import pl.dorlelor.square.app.feature.common.presentation.Icon.Type.MONEY_TRANSFER
import pl.dorlelor.square.app.feature.common.presentation.Icon.Type.PHONE_TRANSFER
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferDraft
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.RecipientPrefill
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferData
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.DefinedRecipientDetailsModel
import pl.dorlelor.square.app.feature.recipients.presentation.DefinedRecipientDetailsModel.Transfers
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientFormModel
import pl.dorlelor.square.app.feature.recipients.presentation.details.RecipientDetailsAction.DomesticTransferAction
import pl.dorlelor.square.app.feature.recipients.presentation.details.RecipientDetailsAction.EmptyAction
import pl.dorlelor.square.app.feature.recipients.presentation.details.RecipientDetailsAction.ForeignTransferAction
import pl.dorlelor.square.app.feature.recipients.presentation.details.RecipientDetailsAction.PhoneTransferAction
import pl.dorlelor.square.app.feature.recipients.presentation.details.RecipientDetailsAction.TaxTransferAction
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.lib.translations.Translations

/**
 * Names the list row type by its role here; each row's id holds the RecipientDetailsAction built
 * for it.
 */
private typealias RecipientAction = ImageDescriptionOption

/**
 * Holds only currentContext, which is read on every rebuild to decide whether the add-recipient
 * row may appear; all other input arrives per call.
 */
class RecipientDetailsMapper(private val currentContext: Context) {

    /**
     * Transfer rows come first, in permittedOperations order, and the add-recipient row, if any,
     * comes last. Example: TRANSFER and TAX_TRANSFER permitted, a non-child context and no
     * shortcut with the same account name give three rows: domestic, tax, add recipient.
     */
    private fun buildActions(details: Recipient.Details, shortcuts: List<Shortcut>): List<RecipientAction> {
        val actions = mutableListOf<RecipientAction>()

        // Matching is by accountName only. A shortcut whose meta holds no recipient puts null on
        // the left, so it counts as a match only when details.accountName is itself null. An empty
        // shortcut list always allows the row outside a CHILD context.
        val shouldAddRecipient = when (currentContext.type) {
            ContextType.CHILD -> false // a child context is never offered adding the recipient
            else -> shortcuts.none { shortcut -> shortcut.meta.details?.accountName == details.accountName }
        }

        actions.addAll(transferActions(details))

        if (shouldAddRecipient) {
            // addRecipientAction returns a one-element list, so addAll appends exactly one row.
            actions.addAll(addRecipientAction())
        }

        // toList hands back a read-only copy instead of the mutable builder list.
        return actions.toList()
    }

    /**
     * The row's value is EmptyAction, so unlike the transfer rows it carries no model built from
     * the recipient's details.
     */
    private fun addRecipientAction(): List<RecipientAction> {
        return mutableListOf(
            ImageDescriptionOption(
                value = EmptyAction,
                image = ImageSource.IconImage(ADD_RECIPIENT),
                description = Translations.Catalog.recipients().details().addRecipient()
            )
        ).toList()
    }

    private fun transferActions(details: Recipient.Details): List<RecipientAction> {
        val actions = mutableListOf<RecipientAction>()

        // Duplicates in permittedOperations give duplicate rows, and an empty collection gives no
        // transfer rows. Each row's value wraps a model built from these same details.
        for (actionType in details.permittedOperations) {
            // Operation types without a branch here are skipped and produce no row.
            when (actionType) {
                // Domestic, tax and foreign rows share the MONEY_TRANSFER icon, so only their text
                // tells them apart; the phone row alone uses PHONE_TRANSFER.
                ActionType.TRANSFER -> {
                    actions.add(
                        ImageDescriptionOption(
                            value = DomesticTransferAction(
                                DomesticTransferEntryModel(details)
                            ),
                            image = ImageSource.IconImage(MONEY_TRANSFER),
                            description = Translations.Catalog.recipients().details().domesticTransfer()
                        )
                    )
                }

                ActionType.PHONE_TRANSFER -> {
                    actions.add(
                        ImageDescriptionOption(
                            value = PhoneTransferAction(RecipientPrefill(details)),
                            image = ImageSource.IconImage(PHONE_TRANSFER),
                            description = Translations.Catalog.recipients().details().phoneTransfer()
                        )
                    )
                }

                ActionType.TAX_TRANSFER -> {
                    actions.add(
                        ImageDescriptionOption(
                            value = TaxTransferAction(TaxTransferData(details)),
                            image = ImageSource.IconImage(MONEY_TRANSFER),
                            description = Translations.Catalog.recipients().details().taxTransfer()
                        )
                    )
                }

                ActionType.FOREIGN_TRANSFER -> {
                    actions.add(
                        ImageDescriptionOption(
                            value = ForeignTransferAction(ForeignTransferDraft(details)),
                            image = ImageSource.IconImage(MONEY_TRANSFER),
                            description = Translations.Catalog.recipients().details().foreignTransfer()
                        )
                    )
                }

                else -> Unit
            }
        }

        return actions.toList()
    }


    /**
     * Suspends until shortcuts emits once. If the flow completes without emitting, first() throws
     * NoSuchElementException and createViewState fails with it. The first list seeds the state's
     * initial value, so the rows exist before ActionsFlow delivers anything; ActionsFlow then
     * collects shortcuts again on its own.
     */
    private suspend fun observeActions(
        shortcuts: Flow<List<Shortcut>>,
        data: Recipient.Details
    ): StateHolder<List<RecipientAction>> {

        val value = shortcuts.first()
        return FlowFactory.createStateFromFlow(
            baseFlow = ActionsFlow(shortcuts, this, data),
            value = buildActions(data, value)
        )
    }

    // Rebuilds the action list every time the shortcuts change.
    private class ActionsFlow(
        private val source: Flow<List<Shortcut>>,
        private val mapper: RecipientDetailsMapper,
        private val data: Recipient.Details
    ) : Flow<List<RecipientAction>> {
        /**
         * Each collection subscribes to source anew and forwards a freshly built list for every
         * shortcut list, running buildActions in the collecting coroutine.
         */
        override suspend fun collect(collector: FlowCollector<List<RecipientAction>>) {
            source.collect(ActionsCollector(collector, mapper, data))
        }

        private class ActionsCollector(
            private val downstream: FlowCollector<List<RecipientAction>>,
            private val mapper: RecipientDetailsMapper,
            private val data: Recipient.Details
        ) : FlowCollector<List<Shortcut>> {
            /**
             * data stays fixed for the life of the flow. Only the shortcut list changes between
             * rebuilds, and currentContext is read again through mapper on each one.
             */
            override suspend fun emit(shortcuts: List<Shortcut>) {
                downstream.emit(mapper.buildActions(data, shortcuts))
            }
        }
    }

    suspend fun createViewState(
        data: Recipient.Details,
        shortcuts: Flow<List<Shortcut>>,
        form: RecipientFormModel
    ): DefinedRecipientDetailsModel {

        // With a company name, the display text is the company followed by the person's name in
        // parentheses. For example, companyName "X Ltd" and name "Y" give "X Ltd (Y)". Without a
        // company name, it is just the name.
        val recipientName = when (data.companyName) {
            null -> data.name
            else -> "${data.companyName} (${data.name})"
        }

        // accountNumber stays null when validAccountNumber is null; otherwise it is passed through
        // AccountNumberFormatter.formatNumber. observeActions is awaited here, so building the
        // model suspends on the shortcut flow.
        return DefinedRecipientDetailsModel(
            transfers = Transfers(
                name = TextNodeFactory.createPlainText(recipientName),
                accountNumber = data.validAccountNumber?.let(AccountNumberFormatter::formatNumber),
                availableTransferOptions = observeActions(shortcuts, data)
            ),
            form = form
        )
    }

}

/** An action row: its click, icon and text. */
private fun ImageDescriptionOption(value: RecipientDetailsAction, image: ImageSource, description: RichText) =
    ImageDescriptionOption(id = value, image = image, description = description)

/** The recipient details texts (recipient.details.actions) under the path this mapper reads them by. */
private val Translations.Catalog
    get() = object {
        // Nested anonymous objects provide the Translations.Catalog.recipients().details() call
        // chain used in the class. Their members stay reachable because the property is
        // file-private, and each access builds new objects.
        fun recipients() = object {
            fun details() = object {
                // This is a getter, so recipientDetails().actions is looked up again on every text
                // call instead of being held.
                private val actions get() = Translations.RecipientTranslations.recipientDetails().actions

                /** Offered while no shortcut holds the recipient: add_to_shortcuts. */
                fun addRecipient() = actions.getAddToShortcuts()
                // These four texts match the four operation branches in transferActions one to
                // one.
                fun domesticTransfer() = actions.getMakeTransferStandard()
                fun phoneTransfer() = actions.getMakeTransferPhone()
                fun taxTransfer() = actions.getMakeTransferTax()
                fun foreignTransfer() = actions.getMakeTransferForeign()
            }
        }
    }

/** The transfer section under the names this mapper passes: the recipient's name as its header, the account and the actions. */
private fun Transfers(name: RichText, accountNumber: String?, availableTransferOptions: StateHolder<*>) =
    Transfers(header = name, accountNumber = accountNumber, items = availableTransferOptions)

/** The details model: the transfer section and the form. */
private fun DefinedRecipientDetailsModel(transfers: Transfers, form: RecipientFormModel) =
    DefinedRecipientDetailsModel(transfer = transfers, formModel = form)

/** A state that starts at [value] and follows [baseFlow]. */
private fun <T> FlowFactory.createStateFromFlow(baseFlow: Flow<T>, value: T) = createStateFromFlow(defValue = baseFlow, initialValue = value)

/** The recipient a contact transfer shortcut holds. */
private val Shortcut.Meta.details: Recipient.Details? get() = recipient
