/*
 * Keeps the bank name and address inputs in step with the recipient's bank. Once the change
 * notifier supplies a coroutine scope, three collectors run in it: loaded info from the source
 * view model, data from the target presenter, and a dictionary search by BIC/SWIFT while no
 * account number is set. In that search a newer value cancels an unfinished fetch, and only a
 * single match counts. Each source ends in updateBankFields, which fills and locks the fields for
 * a known bank or unlocks them, but only if the result still matches the form's current account
 * number.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.dictionary.domain.BanksRequest
import pl.dorlelor.square.app.common.dictionary.domain.BanksResponse
import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.Optional
import pl.dorlelor.square.app.common.domain.update
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoPresenter
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton

class BankChainPresenter(
    scopeProvider: ChangeNotifier,
    private val bankNameModel: InputWithIconButton,
    private val bankAddressBridge: FormBridge,
    private val accountNumberForm: FormFieldValidator,
    private val sourceInfo: TransferInfoViewModel? = null,
    private val targetInfo: TransferInfoPresenter? = null,
    private val dictionariesRepository: DictionaryRepository,
    private val bicOrSwiftValidation: FormFieldValidator,
) {
    init {
        // Nothing is collected at construction; attach runs each time the notifier calls back with
        // a scope, and the collectors it starts live as long as that scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(lifeCycleScope: CoroutineScope) {
        // A null sourceInfo starts no collector; any state other than Loaded leaves the user free
        // to type the bank by hand.
        sourceInfo?.submitForm?.validationState?.onEach { state ->
            if (state is TransferInfoViewModel.State.Loaded) {
                val transferInfo = state.info.bank.value
                // Passing the query's account number lets updateBankFields drop results loaded for
                // a number the user has since changed.
                updateBankFields(bank = transferInfo, number = state.query.accountNumber)
            } else {
                enableFields()
            }
        }?.launchIn(lifeCycleScope)

        // Mirrors the source collector for the target presenter, where only the Data state carries
        // bank info.
        targetInfo?.mutableStateProvider?.validationState?.onEach { uiState ->
            if (uiState is TransferInfoPresenter.UiState.Data) {
                val bankInfo = uiState.bankInfo.bank.value
                updateBankFields(bank = bankInfo, number = uiState.sourceAccount)
            } else {
                enableFields()
            }
        }?.launchIn(lifeCycleScope)

        // get all required values and combine them in one call
        bicOrSwiftValidation
            .flowProvider
            .valueFlow()
            .combine(
                accountNumberForm
                    .flowProvider
                    .valueFlow()
            ) { transitValue, number ->
                // the bank is looked up by BIC/SWIFT only when no account number is given
                if (number != null) null else transitValue
            }
            .filterNotNull()
            .filterIsInstance<String>()
            .mapLatest { text ->
                dictionariesRepository.fetchBanks(BanksRequest(text))
            }
            .map { it as BanksResponse }
            .filter { response -> response.list.size == 1 }
            .mapNotNull { response ->
                response.list.firstOrNull()?.let { bank ->
                    Bank(
                        bicOrSwift = bank.bicOrSwift,
                        name = bank.name,
                        address = bank.address
                    )
                }
            }
            .onEach { bank ->
                updateBankFields(bank = bank, number = null)
            }
            .launchIn(lifeCycleScope)
    }

    /**
     * Unlocks the inputs without touching their text, so values set for an earlier bank stay and
     * become editable.
     */
    private fun enableFields() {
        bankNameModel.input.isEnabled.update(true)
        bankNameModel.icon.isEnabled.update(true)
        bankAddressBridge.uiModel.isEnabled.update(true)
    }

    /**
     * A null bank means none is known for the number, so the fields are unlocked rather than
     * filled.
     */
    private suspend fun updateBankFields(bank: Bank?, number: AccountNumber?) {
        // Reads the form's present value once, so the check below compares against the number at
        // the moment the result arrives.
        val currentNumber = accountNumberForm.flowProvider.valueFlow().first()

        // Results for an outdated number are ignored. For example, a match from the BIC/SWIFT
        // search carries a null number and is applied only while the account number value is still
        // null; once a number is entered, the match is skipped.
        if (number == currentNumber) {
            if (bank != null) {
                // A matched bank's name and address come from data, so they are shown read-only,
                // and the icon button is locked with them.
                bankNameModel.input.isEnabled.update(false)
                bankNameModel.icon.isEnabled.update(false)
                bankNameModel.input.setText(bank.name)

                bankAddressBridge.uiModel.isEnabled.update(false)
                bankAddressBridge.uiModel.setText(bank.address)
            } else {
                bankNameModel.input.isEnabled.update(true)
                bankNameModel.icon.isEnabled.update(true)

                bankAddressBridge.uiModel.isEnabled.update(true)
            }
        }
    }
}

/** The recipient's bank as a loaded info holds it. */
private val RecipientInfo.bank: Optional<Bank> get() = optional

/** The bank, or null when the info has none. */
private val Optional<Bank>.value: Bank? get() = getOrNull()

/** The query's destination: the recipient account number the info was loaded for. */
private val TransferDetails.accountNumber: AccountNumber? get() = destination

/** The looked-up bank info and the account number it was looked up for. */
private val TransferInfoPresenter.UiState.Data.bankInfo: BankInfo get() = info
/**
 * The account number the target state carries, compared in updateBankFields with the form's
 * current number.
 */
private val TransferInfoPresenter.UiState.Data.sourceAccount: AccountNumber? get() = accountNumber

/** The icon button beside the bank name input. */
private val InputWithIconButton.icon: AwesomeIconModel get() = action
