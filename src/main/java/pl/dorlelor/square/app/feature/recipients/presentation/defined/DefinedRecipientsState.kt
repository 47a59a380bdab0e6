package pl.dorlelor.square.app.feature.recipients.presentation.defined

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.widget.ActionButtonModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.base.StateProvider

/**
 * frequentlyChosen is null when that section has no content to show.
 */
class DefinedRecipientsState(
    val frequentlyChosen: RecipientsSection.FrequentlyChosenSection?,
    val definedRecipientsSection: RecipientsSection.DefinedRecipientsSection,
) {
    /** The state under the list mapper's names: the popular section and the defined one. */
    companion object {
        operator fun invoke(
            popular: RecipientsSection.FrequentlyChosenSection?,
            defined: RecipientsSection.DefinedRecipientsSection,
        ) = DefinedRecipientsState(popular, defined)
    }

    /**
     * Both section kinds carry a title, so headers can be drawn without checking the subtype.
     */
    sealed class RecipientsSection(open val title: RichText) {

        /** The two sections under the list mapper's argument names. */
        companion object {
            /** The popular section: its title and the rows. */
            fun FrequentlyChosenSection(title: RichText, items: List<StateProvider>) =
                FrequentlyChosenSection(title = title, recipients = items)

            /**
             * The defined section: the rows' cell (flow), the empty-list text's cell (empty), the
             * add button and the search input (filter).
             */
            fun DefinedRecipientsSection(
                title: RichText,
                flow: StateHolder<List<StateProvider>>,
                empty: StateHolder<RichText>,
                button: ActionButtonModel?,
                filter: TextInputModel?,
            ) = DefinedRecipientsSection(
                title = title, recipients = flow, noRecipientsText = empty, actionButton = button, searchInput = filter,
            )
        }

        data class FrequentlyChosenSection(
            override val title: RichText,
            val recipients: List<StateProvider>,
        ) : RecipientsSection(title)

        /**
         * recipients and noRecipientsText are state holders because search results replace them
         * after construction. actionButton and searchInput may be null.
         */
        data class DefinedRecipientsSection(
            override val title: RichText,
            val recipients: StateHolder<List<StateProvider>>,
            val noRecipientsText: StateHolder<RichText>,
            val actionButton: ActionButtonModel?,
            val searchInput: TextInputModel?,
        ) : RecipientsSection(title)
    }
}
