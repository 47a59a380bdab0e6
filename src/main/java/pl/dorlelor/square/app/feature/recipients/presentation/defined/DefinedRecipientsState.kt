package pl.dorlelor.square.app.feature.recipients.presentation.defined

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.widget.ActionButtonModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel

/**
 * frequentlyChosen is null when that section has no content to show.
 */
class DefinedRecipientsState(
    val frequentlyChosen: RecipientsSection.FrequentlyChosenRecipients?,
    val definedRecipientsSection: RecipientsSection.DefinedRecipients,
) {
    /**
     * Both section kinds carry a title, so headers can be drawn without checking the subtype.
     */
    sealed class RecipientsSection(open val title: RichText) {

        data class FrequentlyChosenRecipients(
            override val title: RichText,
            val recipients: List<Recipient>,
        ) : RecipientsSection(title)

        /**
         * recipients and noRecipientsText are state holders because search results replace them
         * after construction. actionButton and searchInput may be null.
         */
        data class DefinedRecipients(
            override val title: RichText,
            val recipients: StateHolder<List<Recipient>>,
            val noRecipientsText: StateHolder<RichText>,
            val actionButton: ActionButtonModel?,
            val searchInput: TextInputModel?,
        ) : RecipientsSection(title)
    }
}
