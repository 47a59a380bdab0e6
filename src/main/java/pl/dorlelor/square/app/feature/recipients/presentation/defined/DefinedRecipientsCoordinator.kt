/*
 * Builds the screen state for one set of defined recipients once, when constructed, and keeps that
 * state's recipient list in step with a search input if the mapped state has one. Each list
 * reported by the search presenter is mapped into rows under the defined-list title and committed
 * to the section's list cell, so anything reading that cell sees the filtered list.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.defined

import pl.dorlelor.square.app.common.domain.commit
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientSearchPresenter
import pl.dorlelor.square.app.feature.recipients.presentation.mapper.RecipientListMapper
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.RecipientPickerState
import pl.dorlelor.square.lib.translations.Translations

class DefinedRecipientsCoordinator(
    private val scopeProvider: ChangeNotifier,
    private val recipients: DefinedRecipientsDetails,
) {
    /**
     * Mapper and state are initialized in declaration order, and both must stay above the init
     * block, which reads them.
     */
    val mapper = RecipientListMapper(RecipientPickerState.DisabledPicker)
    /**
     * The picker passed to the mapper is disabled, and this mapped state is the one instance the
     * search callback later updates through its cells.
     */
    val state: DefinedRecipientsState = mapper.mapDefinedRecipients(recipients)

    init {
        // With no search input in the mapped section, no presenter is created and the list stays
        // as first mapped.
        state.definedRecipientsSection.searchInput?.let { searchInput ->
            RecipientSearchPresenter(
                scopeProvider = scopeProvider,
                searchInput = searchInput,
                allRecipients = recipients.definedRecipients,
            ) { updatedRecipients ->
                state.definedRecipientsSection.recipients.commit(
                    mapper.mapRecipients(
                        recipients = updatedRecipients,
                        title = Translations.Root.strings().recipients().definedRecipients().listTitle(),
                    )
                )

                // Only an empty result commits the empty-list text; a non-empty result leaves that
                // cell at whatever it last held.
                if (updatedRecipients.isEmpty()) {
                    state.definedRecipientsSection.noRecipientsText.commit(
                        Translations.Root.strings().recipients().definedRecipients().noRecipientsText()
                    )
                }
            }
        }
    }
}

/**
 * The search presenter under the argument names this coordinator passes: the search input to
 * follow and all the recipients it filters.
 */
private fun RecipientSearchPresenter(
    scopeProvider: ChangeNotifier,
    searchInput: TextInputModel,
    allRecipients: List<RecipientDetails>,
    onSearchChanged: (List<RecipientDetails>) -> Unit,
) = RecipientSearchPresenter(
    scopeProvider = scopeProvider,
    textInputModel = searchInput,
    definedRecipients = allRecipients,
    onSearchChanged = onSearchChanged,
)
