/*
 * Sets a toggle's enabled and checked state from the recipient fields. It combines the latest
 * value of one or more trigger fields (account number or phone) with the recipient-name field, and
 * re-decides on every change. A name that, together with a matching trigger, belongs to a defined
 * recipient disables and unchecks the toggle. Otherwise the inputs are compared with the current
 * recipient. Collection runs only in scopes supplied by the scope provider.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.domain.current
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.removeWhitespace
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.widget.ToggleSwitchItem

/**
 * RecipientChain
 *
 * - Attached ONLY to the caller-provided scope
 */
class RecipientChain(
    scopeProvider: ChangeNotifier,
    private val currentRecipient: MutableStateFlow<RecipientDetails?>,
    private val inputTriggerBridges: List<FormFieldValidator>,
    private val checkBox: ToggleSwitchItem?,
    private val definedRecipients: DefinedRecipientsDetails,
    private val inputRecipientName: FormFieldValidator,
    private val inputRequired: Boolean = false,
) {

    /**
     * Convenience form for a single trigger field, wrapped in a one-element list.
     */
    constructor(
        scopeProvider: ChangeNotifier,
        currentRecipient: MutableStateFlow<RecipientDetails?>,
        inputTriggerBridge: FormFieldValidator,
        checkBox: ToggleSwitchItem?,
        definedRecipients: DefinedRecipientsDetails,
        inputRecipientName: FormFieldValidator,
        inputRequired: Boolean = false,
    ) : this(
        scopeProvider = scopeProvider,
        currentRecipient = currentRecipient,
        inputTriggerBridges = listOf(inputTriggerBridge),
        checkBox = checkBox,
        definedRecipients = definedRecipients,
        inputRecipientName = inputRecipientName,
        inputRequired = inputRequired,
    )

    init {
        // Collection starts only when the notifier passes a scope, and each scope it supplies gets
        // its own collector.
        scopeProvider.addOnChangeListener(::attach)
    }

    /* -------------------------------------------------------------
     * Attach
     * ------------------------------------------------------------- */

    private fun attach(scope: CoroutineScope) {
        observeTriggers(scope)
    }

    /* -------------------------------------------------------------
     * Logic
     * ------------------------------------------------------------- */

    private fun observeTriggers(scope: CoroutineScope) {

        // Trigger values keep the order of the bridges list. matchesTriggers only checks whether
        // any of them matches, so that order does not affect the result.
        val triggerFlows =
            inputTriggerBridges.map { it.flowProvider.flow }.toTypedArray()

        // combine emits only after every trigger flow has produced a value, then again on each
        // later change of any of them.
        val mergedTriggers =
            combine(*triggerFlows) { values -> values.toList() }

        // The name is widened to String? so the null-safe trims and null comparisons below
        // type-check against recipient names.
        val nameFlow =
            inputRecipientName.flowProvider.flow
                .map { it as String? }

        // The name is compared after trimming, so " Anna " equals a defined "Anna", but only if
        // that recipient's IBAN or phone also matches a trigger.
        mergedTriggers
            .combine(nameFlow) { triggers, name ->

                val nameExistsAcrossKnownRecipients =
                    definedRecipients
                        .getDefinedRecipients()
                        ?.any { recipient ->
                            (
                                    recipient.getDisplayNameOrName().trim() == name?.trim() ||
                                            recipient.name.trim() == name?.trim()
                                    ) &&
                                    matchesTriggers(triggers, recipient)
                        } == true

                // The first two branches have the same effect. With inputRequired set, a blank or
                // null name also turns the toggle off.
                when {

                    inputRequired && (name.isNullOrBlank() || nameExistsAcrossKnownRecipients) -> {
                        checkBox?.isEnabled?.current = false
                        checkBox?.isChecked?.current = false
                    }

                    nameExistsAcrossKnownRecipients -> {
                        checkBox?.isEnabled?.current = false
                        checkBox?.isChecked?.current = false
                    }

                    else -> {

                        // The current recipient is read at evaluation time and is not part of the
                        // combine. Changing it alone does not re-run this block.
                        val recipient = currentRecipient.value

                        val triggersMatchRecipient =
                            matchesTriggers(triggers, recipient)

                        // The toggle is locked when the current recipient is not a PhoneRecipient,
                        // has an account name, matches a trigger, and has exactly this name
                        // (untrimmed). Example: IBAN X, account name set, name "Jan", trigger X,
                        // input "Jan" gives false.
                        val allowInputName =
                            !(recipient !is PhoneRecipient &&
                                    triggersMatchRecipient &&
                                    recipient?.getAccountName() != null &&
                                    recipient.getName() == name
                                    )

                        checkBox?.isEnabled?.current = allowInputName

                        // The toggle is also unchecked, though still enabled, when only the
                        // trigger matches, or only the name does. A null recipient with a null
                        // name counts as equal here.
                        if (triggersMatchRecipient || recipient?.getName() == name || !allowInputName) {
                            checkBox?.isChecked?.current = false
                        }
                    }
                }
            }
            .launchIn(scope)
    }

    /* -------------------------------------------------------------
     * Helpers
     * ------------------------------------------------------------- */

    private fun matchesTriggers(
        triggers: List<Any?>,
        recipient: RecipientDetails?,
    ): Boolean {

        // Returns false for an empty trigger list, a null recipient, or a trigger type other than
        // the two handled.
        return triggers.any { trigger ->
            when (trigger) {

                is AccountNumber ->
                    trigger == recipient?.getIban()

                is PhoneNumber ->
                    trigger.whole == recipient?.getCountry()?.normalizePhoneNumber() ||
                            trigger.getPhoneNumber() == recipient?.getCountry()?.normalizePhoneNumber()

                else -> false
            }
        }
    }

    /**
     * Hyphens are removed after removeWhitespace, so "600-100-200" compares as "600100200".
     */
    private fun String.normalizePhoneNumber(): String =
        removeWhitespace().replace("-", "")
}

/**
 * These file-private accessors only read the same-named properties, and the logic above goes
 * through them.
 */
private fun DefinedRecipientsDetails.getDefinedRecipients(): List<Recipient.Details> = definedRecipients

private fun Recipient.Details.getDisplayNameOrName(): String = displayNameOrName

private fun RecipientDetails.getAccountName(): String? = accountName

private fun RecipientDetails.getName(): String? = name

private fun RecipientDetails.getIban(): AccountNumber? = iban

private fun RecipientDetails.getCountry(): String? = country

private fun PhoneNumber.getPhoneNumber(): String = phoneNumber
