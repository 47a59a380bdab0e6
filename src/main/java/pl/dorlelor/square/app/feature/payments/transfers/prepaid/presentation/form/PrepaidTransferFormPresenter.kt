package pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.form

import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.domain.phone.fromContacts
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.DateTimeProvider
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.blik.usecase.phone.PhoneRecipientsResult
import pl.dorlelor.square.app.feature.payments.transfers.OfferFlowBinder
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerBinder
import pl.dorlelor.square.app.feature.payments.transfers.RecipientExtractor
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse
import pl.dorlelor.square.app.feature.payments.transfers.TransferFormWatcher
import pl.dorlelor.square.app.feature.payments.transfers.TransferRecipient
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.RecipientChain
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.PrepaidInfo
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.TransferSources
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidRecipientInfo
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferForm
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.chain.OperatorAmountChain
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.chain.PrepaidAmountValidator
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.RecipientPickerState
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams

/**
 * Builds the prepaid top-up form. The init block wires binders and chains to lifecycle.onStack,
 * and validateForm turns the filled form into a PrepaidTransferSummary after a server-side check.
 */
class PrepaidTransferFormPresenter(
    preValidatedData: PrepaidRecipientInfo?,
    prepaidInfo: PrepaidInfo,
    lifecycle: Lifecycle,
    skeleton: TransferSources,
    private val permissionService: AppPermissionObserver,
    private val transferValidateUseCase: ParamSuspendUseCase<TransferCheckRequest, TransferCheckResponse>,
    private val prepaidRecipientSinglePickerSkeletonUseCase: NoArgUseCase<*>,
    offerRepository: ProposalHubRepository,
    sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
    item: InstantOnboardingItem?
) {
    /**
     * Declared before state because property initializers run in order, and
     * PrepaidFormStateBuilder reads fields of this form.
     */
    val form: PrepaidForm =
        PrepaidForm(
            preValidatedData,
            prepaidInfo,
            lifecycle
        )

    /**
     * Must stay below form. Moving it above would pass a not-yet-initialized form to the builder.
     */
    val state: PrepaidTransferForm = PrepaidFormStateBuilder(
        form,
        sendInstantOnboardingUserBehaviourUseCase
    ).createViewState(prepaidInfo, item)

    init {
        // Holds the pre-validated recipient when there is one, otherwise stays empty. No initial
        // recipient is then offered to the product picker.
        val initialRecipients = listOfNotNull(
            preValidatedData?.recipient?.let {
                RecipientExtractor.RecipientByAccountNumber(it)
            }
        )
        // Constructed only for its wiring; the instance is not kept. The same holds for the other
        // binders and chains below.
        ProductPickerBinder(
            form = form.recipientPicker,
            accountNumber = preValidatedData?.recipient,
            recipients = initialRecipients,
            initialProducts = skeleton.initialProducts,
        )
        TransferFormWatcher(
            lifecycle = lifecycle.onStack,
            selectedProduct = form.recipientPicker.selectedProduct,
            operator = form.operatorPicker.selectedValue,
            amount = form.amountField.input.view,
        )

        // Both this validator and OperatorAmountChain observe the operator validation, so a change
        // of operator reaches the amount picker through both.
        PrepaidAmountValidator(
            lifecycle.onStack,
            form.operatorPicker.validation,
            form.amountPicker
        )

        OperatorAmountChain(
            lifecycle.onStack,
            form.operatorPicker.validation,
            form.amountPicker.view,
            form.operatorsState,
            form.amountInfo,
            form.amountLimits,
        )

        RecipientChain(
            lifecycle.onStack,
            form.selectedRecipient,
            form.phoneField,
            state.confirm,
            skeleton.products,
            form.nameField,
            true,
        )
        OfferFlowBinder(
            recipients = { kotlinx.coroutines.flow.i.K(form.recipientPicker.valueFlow) },
            controller = form.formController,
            repository = offerRepository,
            lifecycle = lifecycle.onStack
        )
    }

    /**
     * Field validations are registered in form order and checked together by checkAll. The
     * transfer check request is built only after checkAll returns.
     */
    suspend fun validateForm(): PrepaidTransferSummary {
        return FormValidation.runValidation(state) { formValidator ->
            val product = formValidator.validate(form.productValidation)
            val name = formValidator.validate(form.nameField)
            val mobileNumber = formValidator.validate(form.phoneField)
            val operator = formValidator.validate(form.operatorValidation)
            val money = formValidator.validate(form.amountValidation)
            formValidator.validate(form.agreementsValidation)

            formValidator.checkAll()

            // Merges the number and prefix from the phone field with the operatorId from the
            // operator picker, so the operator travels inside the PhoneNumber.
            val phoneNumber = PhoneNumber(
                (mobileNumber.data as PhoneNumber).phoneNumber,
                (mobileNumber.data as PhoneNumber).prefix,
                (operator.data as PrepaidInfo.Operator).operatorId
            )
            // The request always uses ELIXIR mode and the PREPAID_TRANSFER type. The date is read
            // once here.
            val checkRequestData = TransferCheckRequest(
                sourceAccount = product.data as BaseProduct,
                transferAmount = money.data as Money,
                date = DateTimeProvider.today(),
                mobileNumber = phoneNumber,
                mode = Transfer.Mode.ELIXIR,
                type = Transfer.Type.PREPAID_TRANSFER,
            )
            // The server check runs before the summary exists; its bouncer is passed through
            // unchanged.
            val response = transferValidateUseCase.execute(checkRequestData) as TransferCheckResponse
            val bouncer = response.bouncer
            val sourceProduct = product.data as BaseProduct
            // The recipient is validated outside formValidator and after the server call, so it
            // takes no part in checkAll.
            val recipient = form.recipientValidation.validate().data as TransferRecipient
            // Takes the date from checkRequestData rather than calling today() again, so the
            // summary shows the date that was checked.
            PrepaidTransferSummary(
                bouncer,
                sourceProduct,
                recipient,
                name.data as String,
                phoneNumber,
                operator.data as PrepaidInfo.Operator,
                money.data as Money,
                state.confirm.isChecked.value as Boolean,
                checkRequestData.date
            )
        }
    }

    /**
     * On selection, name and phone are overwritten only when the recipient has them; otherwise the
     * typed values stay.
     */
    fun createRecipientPicker(presentationFactory: AppComponent): SingleRecipientPickerView {
        return presentationFactory.createRecipientSinglePicker(
            onSelect = { selectedRecipient: TransferRecipient ->
                form.selectedRecipient.setValue(selectedRecipient)
                selectedRecipient.name?.let { form.nameField.setText(it) }
                selectedRecipient.phoneNumber?.let { form.phoneField.setText(it) }
                when (selectedRecipient) {
                    is Recipient -> {
                        // Only a saved Recipient with a transferAmount fills the amount, formatted
                        // through toLabel before it is set as text.
                        selectedRecipient.transferAmount?.let {
                            form.amountField.setText(
                                AppPresentationFactory2.toLabel(it).value
                            )
                        }
                    }
                }
            },
            loadSuggestions =
            {
                // The permission request is only awaited; contacts are loaded whatever its result.
                permissionService.observeIsGranted(AppPermission.PHONE_CONTACTS)
                val s = prepaidRecipientSinglePickerSkeletonUseCase.execute() as PhoneRecipientsResult
                RecipientPickerState.PrepaidPhonePicker(
                    registered = s.registered,
                    details = fromContacts(s.details),
                    phones = s.contacts,
                )
            },
        )
    }
}
