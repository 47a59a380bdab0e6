/*
 * Describes a process summary screen: a screen title, a summary list and destination buttons. The
 * nested list holds a header, an optional description and untyped rows. Both companion invoke
 * operators take many alternative names for each part and keep the first non-null value of each
 * group, in parameter order. The screen title, the summary list and the list header are required,
 * and requireNotNull throws IllegalArgumentException when every alternative for them is null.
 * Buttons and rows fall back to an empty list.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.summary

import pl.dorlelor.square.app.widget.RichText

data class ProcessSummaryModel(
    val screenTitle: RichText,
    val summary: SummaryListModel,
    val destinationButtons: List<Any?>,
) {
    /** The constructor under the names the features' summary mappers give its three parts. */
    companion object {
        /**
         * Order decides ties: with title null, toolbar = A and header = B, the screen title is A.
         * The parameter named screenTitle is only the seventh choice for the property of the same
         * name, and destinationButtons is the last choice for the buttons.
         */
        operator fun invoke(
            title: RichText? = null,
            summary: SummaryListModel? = null,
            buttons: List<Any?>? = null,
            toolbar: RichText? = null,
            summaryTitle: RichText? = null,
            richTitle: RichText? = null,
            summaryLabel: RichText? = null,
            header: RichText? = null,
            screenTitle: RichText? = null,
            list: SummaryListModel? = null,
            listModel: SummaryListModel? = null,
            model: SummaryListModel? = null,
            payload: SummaryListModel? = null,
            section: SummaryListModel? = null,
            summaryList: SummaryListModel? = null,
            message: SummaryListModel? = null,
            destinationDetails: SummaryListModel? = null,
            actions: List<Any?>? = null,
            actionModels: List<Any?>? = null,
            footerButtons: List<Any?>? = null,
            nextButtons: List<Any?>? = null,
            acceptButtons: List<Any?>? = null,
            destinationButtons: List<Any?>? = null,
        ) = ProcessSummaryModel(
            requireNotNull(title ?: toolbar ?: summaryTitle ?: richTitle ?: summaryLabel ?: header ?: screenTitle),
            requireNotNull(summary ?: list ?: listModel ?: model ?: payload ?: section ?: summaryList ?: message ?: destinationDetails),
            buttons ?: actions ?: actionModels ?: footerButtons ?: nextButtons ?: acceptButtons ?: destinationButtons ?: emptyList(),
        )
    }

    data class SummaryListModel(
        val header: RichText,
        val description: RichText?,
        val items: List<Any?>
    ) {
        /** The constructor under the names the features' summary mappers give the header, description and rows. */
        companion object {
            /**
             * Here summary names a list of rows, not a SummaryListModel. The description has no
             * requireNotNull: with description, text, name, subtitle and transactionContent all
             * null, it stays null.
             */
            operator fun invoke(
                header: RichText? = null,
                description: RichText? = null,
                items: List<Any?>? = null,
                title: RichText? = null,
                summaryTitle: RichText? = null,
                groupTitle: RichText? = null,
                transactionLabel: RichText? = null,
                text: RichText? = null,
                name: RichText? = null,
                subtitle: RichText? = null,
                transactionContent: RichText? = null,
                rows: List<Any?>? = null,
                summary: List<Any?>? = null,
                sections: List<Any?>? = null,
                transactionDetails: List<Any?>? = null,
                list: List<Any?>? = null,
            ) = SummaryListModel(
                requireNotNull(header ?: title ?: summaryTitle ?: groupTitle ?: transactionLabel),
                description ?: text ?: name ?: subtitle ?: transactionContent,
                items ?: rows ?: summary ?: sections ?: transactionDetails ?: list ?: emptyList(),
            )
        }
    }
}
