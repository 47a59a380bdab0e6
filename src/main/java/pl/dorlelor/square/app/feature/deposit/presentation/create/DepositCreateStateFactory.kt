/*
 * Turns a DepositOffer and the DepositCreateState bridge into one DepositCreateForm.
 * createViewState reads each part from the bridge. The opening DepositCreateParams decide which
 * source picker and whether a cancel button appear, and the offer's skeleton decides the
 * interest-amount row, the renewal default and the dialog. The dialog is chosen in a fixed chain:
 * a required action first, then the first matching proposal type, else none. The private helpers
 * at the end turn bridges into their ui models, map the built parts onto the form's own slots and
 * name the translation entries the factory reads.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.create

import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.YesNo
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.deposit.DepositOffer
import pl.dorlelor.square.app.feature.deposit.DepositOfferSkeleton.RequiredAction
import pl.dorlelor.square.app.feature.deposit.domain.DepositAction
import pl.dorlelor.square.app.feature.deposit.domain.DepositProposal
import pl.dorlelor.square.app.feature.deposit.domain.DepositProposal.Type
import pl.dorlelor.square.app.feature.deposit.presentation.create.bridge.BridgeType
import pl.dorlelor.square.app.feature.deposit.presentation.create.bridge.DepositCreateState
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds no state besides these two values, so each createViewState call reflects whatever the
 * bridge holds at that moment, and the same factory can build again after the bridge changes.
 */
class DepositCreateStateFactory(
    private val bridge: DepositCreateState,
    private val initialParams: DepositCreateParams,
) {

    /**
     * Builds each part first and assembles the form once at the end; depositCurrency is used only
     * as the trailing text of the amount input and the expected-interest input.
     */
    fun createViewState(
        input: DepositOffer,
        depositCurrency: String
    ): DepositCreateForm {
        val translations = Translations.DepositTranslations
        val header = DepositCreateMapper.map(input.skeleton)
        val headerInput = bridge.headerState.inputBridge().toInputState()
        // The two pickers exclude each other. A null sourceType, or any source other than EXTEND,
        // BREAK or BREAK_DEPOSIT_BOUNCER, gets the product picker, and those three get the account
        // picker. The form then takes whichever one is non-null.
        val amountInitialOptions =
            if (!initialParams.sourceType.isBreakOrExtend()) bridge.productPicker.toDropDownState() else null
        val accountsInitialOptions =
            if (initialParams.sourceType.isBreakOrExtend()) bridge.accountPicker.toDropDownState() else null

        val amountHeaderWidget = bridge.amountHeaderState.inputBridge().toInputState()
            .let { data ->
                TextInputItem(
                    icon = TextNodeFactory.create(depositCurrency),
                    data = data,
                )
            }

        // A dropdown selection becomes the picked period (durationPicker) and a text input becomes
        // the typed period (feeField); any other selection passes null for both.
        val (amountInitialValueRequest, amountInitialValueInput) =
            when (val selection = bridge.amountSelection) {
                is BridgeType.DropDownBridgeType -> selection.dropDownBridge.toDropDownState() to null
                is BridgeType.TextInputBridgeType -> null to selection.textInputBridge.toInputState()
                else -> null to null
            }

        // This is passed through as is, and the form helper puts it in the percentage slot.
        val footerInitialValueRequest = bridge.backAccountWidget

        // Only an offer whose skeleton expects an interest amount gets this row; when
        // expectInterestAmount is false the value is null and the form's interestAmount slot stays
        // empty.
        val footerWidget = input.skeleton.expectInterestAmount
            .takeIf { it }
            ?.let {
                val data = bridge.footerWidget.toInputState()
                TextInputItem(
                    icon = TextNodeFactory.create(depositCurrency),
                    data = data,
                )
            }

        val descriptionWidget = bridge.descriptionWidget

        // defaultRenewable is nullable: null or false gives null, and only true asks the state
        // holder for its initial choice.
        val renewalInitialValueRequest = input.skeleton.defaultRenewable
            ?.takeIf { it }
            ?.let {
                bridge.stateHolder.initialState()
            }

        val submitData = translations.form().submit()
        // Cancelling is only offered when the form was opened from a bouncer flow
        val cancelData = initialParams.sourceType
            .takeIf { it == DepositAction.BREAK_DEPOSIT_BOUNCER || it == DepositAction.TRANSFER_BOUNCER }
            ?.let {
                // The event carries the matched source type, so Cancel tells which of the two
                // bouncer flows is being left.
                TextAction(
                    data = translations.form().cancel(),
                    event = DepositCreateEvent.Cancel(it)
                )
            }

        // These named arguments resolve to the private DepositCreateForm helper below, which
        // renames them onto the form's slots; statusWidger becomes the form's presentation dialog.
        return DepositCreateForm(
            header = header,
            title = bridge.title,
            headerInput = headerInput,
            amountHeaderTitle = amountHeaderWidget,
            amountInitialOptions = amountInitialOptions,
            accountsInitialOptions = accountsInitialOptions,
            selectionHolder = bridge.selectionHolder,
            amountInitialValueInput = amountInitialValueInput,
            amountInitialValueRequest = amountInitialValueRequest,
            footerInitialValueRequest = footerInitialValueRequest,
            footerWidget = footerWidget,
            descriptionWidget = descriptionWidget,
            renewalInitialValueRequest = renewalInitialValueRequest,
            submitData = submitData,
            flags = bridge.flags.state(),
            accountHolderState = bridge.selectedProduct,
            tileHolderState = bridge.tileHolder,
            chainWidgets = bridge.depositChain.widgets(),
            statusWidger = buildRequiredActionState(input),
            cancelData = cancelData,
            focusHolderState = bridge.focusHolder,
            backAccountHolderState = bridge.backAccountHolder,
        )
    }

    /**
     * A required action outranks any proposal. SUBMISSION_OF_MARKETING_CONSENTS_OR_FATCA_STATEMENT
     * yields a non-cancelable dialog whose only button sends Close, and every other value falls
     * through to the proposal check.
     */
    private fun buildRequiredActionState(input: DepositOffer): DialogPresentation? {
        return when (input.skeleton.requiredAction) {
            RequiredAction.SUBMISSION_OF_MARKETING_CONSENTS_OR_FATCA_STATEMENT -> {
                val translations = Translations.DepositTranslations
                val title = translations.form().dialogs().requiredActionTitle()
                val body = translations.form().dialogs().requiredActionBody()
                val actionWithEvent = TextAction(
                    data = translations.form().dialogs().requiredActionConfirm(),
                    event = DepositCreateEvent.Close,
                )

                DialogPresentation(
                    title = title,
                    body = body,
                    positive = actionWithEvent,
                    negative = null,
                    cancelable = false,
                )
            }
            else -> buildProposalState(input)
        }
    }

    /**
     * Checks the proposal types in a fixed order (FATCA, then CONSENTS, then FATCA_CONSENTS) and
     * builds a dialog for the first one present. For proposals [CONSENTS, FATCA], the FATCA dialog
     * wins. An empty list, or one with none of these types, gives no dialog.
     */
    private fun buildProposalState(input: DepositOffer): DialogPresentation? {
        val proposals = input.skeleton.proposals
        return when {
            proposals.any { it.type == Type.FATCA } -> {
                val translations = Translations.DepositTranslations
                val title = translations.form().dialogs().fatcaTitle()
                val body = translations.form().dialogs().fatcaBody()
                // This cannot throw, because the any check above has already found a FATCA
                // proposal.
                val fatca = proposals.first { it.type == Type.FATCA }

                buildProposalDialog(
                    title = title,
                    body = body,
                    proposal = fatca,
                )
            }
            // This is reached only when no FATCA proposal exists, so a list holding both CONSENTS
            // and FATCA_CONSENTS shows the consents dialog.
            proposals.any { it.type == Type.CONSENTS } -> {
                val translations = Translations.DepositTranslations
                val title = translations.form().dialogs().consentsTitle()
                val body = translations.form().dialogs().consentsBody()
                val consent = proposals.first { it.type == Type.CONSENTS }

                buildProposalDialog(
                    title = title,
                    body = body,
                    proposal = consent,
                )
            }
            // This is reached only when neither FATCA nor CONSENTS is present.
            proposals.any { it.type == Type.FATCA_CONSENTS } -> {
                val translations = Translations.DepositTranslations
                val title = translations.form().dialogs().fatcaConsentsTitle()
                val body = translations.form().dialogs().fatcaConsentsBody()
                val fatcaConsent = proposals.first { it.type == Type.FATCA_CONSENTS }

                buildProposalDialog(
                    title = title,
                    body = body,
                    proposal = fatcaConsent,
                )
            }
            else -> {
                null
            }
        }
    }

    /**
     * Both buttons are set and the dialog is not cancelable, so the user must either open the
     * proposal or leave. The cancel always reports DEPOSIT_OFFER, whatever source the form was
     * opened from.
     */
    private fun buildProposalDialog(title: RichText, body: RichText, proposal: DepositProposal): DialogPresentation {
        val translations = Translations.DepositTranslations
        val positive = TextAction(
            data = translations.form().dialogs().openProposal(),
            event = DepositCreateEvent.OpenProposal(proposal)
        )

        val negative = TextAction(
            data = translations.form().dialogs().cancel(),
            event = DepositCreateEvent.Cancel(DepositAction.DEPOSIT_OFFER)
        )

        return DialogPresentation(
            title = title,
            body = body,
            positive = positive,
            negative = negative,
            cancelable = false,
        )
    }

    /**
     * This works on a nullable receiver, so a null source type counts as neither break nor extend.
     * TRANSFER_BOUNCER is also outside this set and so gets the product picker.
     */
    private fun DepositAction?.isBreakOrExtend(): Boolean {
        return this == DepositAction.EXTEND ||
            this == DepositAction.BREAK ||
            this == DepositAction.BREAK_DEPOSIT_BOUNCER
    }
}

// The bridges, widgets and texts in the forms this factory reads and passes them.

private fun FormFieldValidator.inputBridge() = bridge

/**
 * Both conversions read the bridge's uiModel when called, so the form gets the models the bridges
 * hold at build time.
 */
private fun FormBridge.toInputState() = uiModel

private fun PickerBridge.toDropDownState() = uiModel

/** An input with [icon] (the currency) at the end of its field. */
private fun TextInputItem(icon: RichText, data: TextInputModel) = TextInputItem(currencyText = icon, textModel = data)

/**
 * The form from the parts this factory builds, each in the slot of its role: the new funds section, the main card's
 * header, the custom name, the source account picker (the products, or the accounts of a break or extension: only
 * one is given), the period (picked, or typed for a slider offer), the amount, the currency infotip, the interest
 * rate and the expected interest, the interest payout section, the renewal options and the return account with its
 * currency infotip, the agreements, the offer's dialog, the buttons, the pay-later and wrong accounts relation
 * infotips. The renewal card's header is the form's renewal header text. A typed period goes in feeField, the main
 * card's input row that the form checks for errors with the amount; a picked one in durationPicker. The form has no
 * slot for the initial renewal choice (the renewal toggles open with it already), nor for a frequency or deduction
 * field.
 */
@Suppress("UNUSED_PARAMETER")
private fun DepositCreateForm(
    header: DepositCreateForm.FundsModel?,
    title: RichText,
    headerInput: TextInputModel,
    amountHeaderTitle: TextInputItem,
    amountInitialOptions: PickerWidget?,
    accountsInitialOptions: PickerWidget?,
    selectionHolder: StateHolder<BorderedTextItem?>,
    amountInitialValueInput: TextInputModel?,
    amountInitialValueRequest: PickerWidget?,
    footerInitialValueRequest: TextInputModel,
    footerWidget: TextInputItem?,
    descriptionWidget: DepositCreateForm.InterestModel?,
    renewalInitialValueRequest: YesNo?,
    submitData: RichText,
    flags: DepositCreateForm.RenewableOptionsModel,
    accountHolderState: StateHolder<PickerWidget?>,
    tileHolderState: StateHolder<BorderedTextItem?>,
    chainWidgets: DepositCreateForm.AgreementsModel,
    statusWidger: DialogPresentation?,
    cancelData: TextAction?,
    focusHolderState: StateHolder<BorderedTextItem?>,
    backAccountHolderState: StateHolder<BorderedTextItem?>,
) = DepositCreateForm(
    funds = header,
    formHeader = title,
    customName = headerInput,
    accountPicker = amountInitialOptions ?: accountsInitialOptions,
    durationPicker = amountInitialValueRequest,
    currencyInfotip = selectionHolder,
    amount = amountHeaderTitle,
    frequencyPicker = null,
    feeField = amountInitialValueInput,
    percentage = footerInitialValueRequest,
    interestAmount = footerWidget,
    deductionField = null,
    interest = descriptionWidget,
    renewableHeader = Translations.DepositTranslations.depositCreate.headerRenewable,
    renewableOptions = flags,
    returnProduct = accountHolderState,
    returnCurrencyInfotip = tileHolderState,
    agreements = chainWidgets,
    presentation = statusWidger,
    confirm = TextAction(submitData),
    secondaryButton = cancelData,
    payLaterInfotip = focusHolderState,
    wrongAccountRelationInfotip = backAccountHolderState,
)

/**
 * The create form's texts (deposit.create) under the names this factory reads them by: the next and cancel buttons,
 * and the required approvals dialogs (missing owner approvals for a required action, FATCA, marketing consents, both;
 * their buttons: OK, yes to open the proposal, no to cancel).
 */
private fun Translations.DepositTranslations.form() = FormTexts

/**
 * texts is a getter, so every call reads depositCreate from Translations again instead of keeping
 * one value captured when the object is created.
 */
private object FormTexts {
    private val texts get() = Translations.DepositTranslations.depositCreate

    fun submit() = texts.nextButton
    fun cancel() = texts.cancelButton
    fun dialogs() = DialogTexts
}

/**
 * This uses the same re-reading getter over requiredApprovalsDialog; each function gives one
 * dialog entry the name the factory uses for its role.
 */
private object DialogTexts {
    private val dialog get() = Translations.DepositTranslations.depositCreate.requiredApprovalsDialog

    fun requiredActionTitle() = dialog.missingOwnerApprovalsTitle
    fun requiredActionBody() = dialog.missingOwnerApprovalsMessage
    fun requiredActionConfirm() = dialog.ok
    fun fatcaTitle() = dialog.fatcaStatementTitle
    fun fatcaBody() = dialog.fatcaStatementMessage
    fun consentsTitle() = dialog.marketingApprovalTitle
    fun consentsBody() = dialog.marketingApprovalMessage
    fun fatcaConsentsTitle() = dialog.fatcaStatementAndMarketingApprovalTitle
    fun fatcaConsentsBody() = dialog.fatcaStatementAndMarketingApprovalMessage
    fun openProposal() = dialog.yes
    fun cancel() = dialog.no
}
