/*
 * Blocks a recipient row from being checked when the pick would break one of the mode's rules, and
 * lets every uncheck through. Each time a scope arrives it follows the latest picked list together
 * with the row's checked flag. When a check is requested, it runs the duplicate, phone-status and
 * count-limit tests in that order. The first test that fails fires its own callback and stops the
 * rest, so the user sees one message, and the row is left unchanged. Otherwise the flag is written
 * back to the row.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.RecipientStore
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.bridge.RecipientRowState
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.mapper.ModeParams
import pl.dorlelor.square.lib.translations.Translations

internal class RecipientLimitValidator(
    scopeProvider: ChangeNotifier,
    private val checkbox: RecipientRowState,
    private val selectedRecipientsDS: RecipientStore,
    private val params: ModeParams,
    private val onDailyLimitExceeded: () -> Unit,
    private val onMonthlyLimitExceeded: () -> Unit,
    private val onRecipientsLimitExceeded: (maxAllowed: Int) -> Unit,
    private val onPhoneAlreadySelected: (msg: String) -> Unit,
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    /**
     * flatMapLatest drops the listener on the row's checked flag each time a new picked list
     * arrives and starts a new one. Every check is therefore judged against the newest list.
     */
    fun attach(scope: CoroutineScope) {
        selectedRecipientsDS.pickedRecipientsSource.current
            .flatMapLatest { list ->
                checkbox.selectionFlow.current.map { checked ->
                    applyChecked(list = list, entry = checkbox.domain, checked = checked)
                }
            }
            .launchIn(scope)
    }

    /**
     * Returns false when the mode has no maxContactLimitPerPackage and in PhoneBlacklist mode. In
     * either case no count limit applies.
     */
    private fun isLimitReached(
        list: List<PhoneSelection.PhoneEntry>,
    ): Boolean = when (val mode = params.mode) {
        is PhoneSelection.PhoneBlacklist -> false

        // The own phone does not count towards the limit here.
        is PhoneSelection.ReceiptSharePicker -> mode
            .maxContactLimitPerPackage
            ?.let { limit -> checkLimit(
                list = list.filterNot { it is PhoneSelection.PhoneEntry.Own },
                limit = limit,
            ) }
            ?: false

        is PhoneSelection.TransferRequestPicker -> mode
            .maxContactLimitPerPackage
            ?.let { limit -> checkLimit(list = list, limit = limit) }
            ?: false
    }

    /**
     * Blocks once the list already holds limit entries, so the new one would go past it. For
     * example, with limit 3 and 3 entries, 3 >= 3 blocks and reports 3. With 2 entries the pick is
     * allowed.
     */
    private fun checkLimit(
        list: List<PhoneSelection.PhoneEntry>,
        limit: Int,
    ): Boolean = if (list.size >= limit) {
        onRecipientsLimitExceeded(limit)
        true
    } else false

    /**
     * Compares identifiers of the items. Both messages need the entry to be in the picked list.
     * The "already selected" message is used only when the identifier is also among the mode's own
     * items. Otherwise the "already added" message is used.
     */
    private fun checkDuplicate(
        list: List<PhoneSelection.PhoneEntry>,
        entry: PhoneSelection.PhoneEntry,
    ): Boolean {
        val selectedID = entry.items.identifier()
        val alreadySelected = params.mode.items.map { item -> item.items.identifier() }
        val inTheList = list.map { item -> item.items.identifier() }

        return when {
            alreadySelected.contains(selectedID) && inTheList.contains(selectedID) -> {
                onPhoneAlreadySelected(
                    Translations.Catalog.errors().duplicates().alreadySelected()
                )

                true
            }

            inTheList.contains(selectedID) -> {
                onPhoneAlreadySelected(
                    Translations.Catalog.errors().duplicates().alreadyAdded()
                )

                true
            }

            else -> false
        }
    }

    /**
     * Phone status is only checked outside PhoneBlacklist mode and for rows that aren't the own
     * phone. In every other case this returns false and does not block.
     */
    private fun checkPhoneStatus(): Boolean {
        val invalidMode = params.mode is PhoneSelection.PhoneBlacklist
        val notOwnPhone = checkbox.domain !is PhoneSelection.PhoneEntry.Own

        return when (val isValidMode = !invalidMode && notOwnPhone) {
            true -> checkStatus(checkbox.domain.items)
            false -> isValidMode
        }
    }

    /**
     * A missing status never blocks. When both limits are exceeded, only the daily callback fires,
     * because the daily test comes first.
     */
    private fun checkStatus(
        phone: PhoneRecipient,
    ): Boolean = phone.status?.let { status ->
        when {
            status.isDailyLimitExceeded -> {
                onDailyLimitExceeded()
                true
            }

            status.isMonthlyLimitExceeded -> {
                onMonthlyLimitExceeded()
                true
            }

            else -> false
        }
    } ?: false

    /**
     * `||` short-circuits, so a duplicate stops the status and limit tests, and their callbacks,
     * from running.
     */
    private fun isBlocked(
        list: List<PhoneSelection.PhoneEntry>,
        entry: PhoneSelection.PhoneEntry,
    ): Boolean = checkDuplicate(list = list, entry = entry) ||
            checkPhoneStatus() || isLimitReached(list = list)

    private fun applyChecked(
        list: List<PhoneSelection.PhoneEntry>,
        entry: PhoneSelection.PhoneEntry,
        checked: Boolean,
    ) {
        // Unchecking skips every test. Checking writes the flag only when no test blocks it.
        if (!checked || !isBlocked(list = list, entry = entry)) {
            checkbox.setChecked(checked, true)
        }
    }
}
