/*
 * Holds the regulations screen as an ordered list of item sections plus a confirm button. The
 * model also acts as its own error source. Its error children are the terms and personal-data
 * checkboxes of every consent section, in section order. Its error details come from a holder that
 * FlowFactory creates empty.
 */
package pl.dorlelor.square.app.feature.loyaltyProgram.regulations

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TaggedTextRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem
import pl.dorlelor.square.app.widget.lists.selection.ExpandableSelectionItem

internal class RegulationsScreenModel(
    private val sections: List<ItemList>,
    private val confirmButton: Button,
): ErrorContainer, ErrorSource {
    fun getSections() = sections


    /**
     * Nothing in this model writes to the holder; details exposes it read-only.
     */
    private val errorState: ReadOnlyStateHolder<Any?> = FlowFactory.createEmptyHolder()

    override val details get() = errorState

    /**
     * The model names itself as its own error parent.
     */
    override val parent: ErrorSource = this

    /**
     * The children are recomputed on each read. With one header section and one consent section,
     * there are exactly two children. The email checkbox and all other items never appear.
     */
    override val children get() = sections.flatMap {
        when (val screen = it) {
            is RegulationsConsentSection -> listOf(
                screen.getAgreementRegulationsCheckbox().checkbox,
                screen.getAgreementPersonalDataCheckbox().checkbox,
            )
            else -> emptyList()
        }
    }

    fun getConfirmButton() = confirmButton

    /**
     * The header section shows the icon header and then the description row.
     */
    internal class RegulationsHeaderSection(
        private val header: IconContentHeader,
        private val description: SecondaryTextRow,
    ) : ItemList(
        listOf(header, description)
    )


    internal class RegulationsConsentSection(
        private val header: ButtonHeader,
        private val description: SecondaryTextRow,
        private val agreementRegulationsCheckbox: DescribedSelectionItem,
        private val agreementRegulationsDocuments: List<Button>,
        private val agreementPersonalDataCheckbox: ExpandableSelectionItem,
        private val agreementEmailCheckbox: ExpandableSelectionItem,
        private val privacyPolicyHeader: TaggedTextRow,
        private val privacyPolicyDescription: TwoFlagTextRow,
        private val privacyPolicyDocuments: List<Button>,
        private val privacyPolicyFooter: TwoFlagTextRow,
    ) : ItemList(
        buildList<StateProvider> {
            /**
             * Items appear in exactly this order, which is the order the consent section is
             * displayed in.
             */
            add(header)
            add(description)
            add(agreementRegulationsCheckbox)
            /**
             * The document lists are spliced in flat. For example, two terms files put two buttons
             * between the terms toggle and the personal-data checkbox, and an empty list puts
             * none.
             */
            addAll(agreementRegulationsDocuments)
            add(agreementPersonalDataCheckbox)
            add(agreementEmailCheckbox)
            add(privacyPolicyHeader)
            add(privacyPolicyDescription)
            addAll(privacyPolicyDocuments)
            add(privacyPolicyFooter)
        }
    ) {
        // The error children read the checkbox from this getter and the next one.
        fun getAgreementPersonalDataCheckbox() = agreementPersonalDataCheckbox

        fun getAgreementRegulationsCheckbox() = agreementRegulationsCheckbox
    }
}
