/*
 * Holds the display data for both faces of one card. CardDetailsModel pairs a front and a back
 * with the card's id, default-state holder and test tag. Each face is a data class whose companion
 * invoke accepts a second set of parameter names. Each face's toString prints every field under a
 * shorter label. CardDetailsModel is not a data class, so two instances are equal only when they
 * are the same object, while the faces compare by content.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.common.details.BalanceModel
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction

/**
 * A plain class gets no generated toString or copy, so logging one shows Object's default text
 * rather than its fields.
 */
class CardDetailsModel(
    val id: IdentifiablePlaceholder,
    val isDefault: StateHolder<Boolean>,
    val front: CardFront,
    val back: CardBack,
    val testTag: String,
) {
    data class CardFront(
        val switchCardButtonModel: ContentDescriptorModel,
        val isDefaultTestTag: String,
        val defaultIconContentDescriptor: AccessibilityProvider,
        val title: RichText,
        val firstLine: RichText?,
        val secondLine: RichText?,
        val button: TextAction?,
    ) {
        /** The front under the names the credit mapper builds it by, in this class's field order. */
        companion object {
            /**
             * The named arguments match only the primary constructor's parameter names, so this
             * call builds CardFront directly instead of resolving back to this invoke;
             * descriptionTitle lands in firstLine and descriptionText in secondLine.
             */
            operator fun invoke(
                icon: ContentDescriptorModel,
                test: String,
                titleDescription: AccessibilityProvider,
                title: RichText,
                descriptionTitle: RichText?,
                descriptionText: RichText?,
                action: TextAction?,
            ) = CardFront(
                switchCardButtonModel = icon,
                isDefaultTestTag = test,
                defaultIconContentDescriptor = titleDescription,
                title = title,
                firstLine = descriptionTitle,
                secondLine = descriptionText,
                button = action,
            )
        }

        /**
         * Replaces only the generated label CardFront with Front; field order and format match the
         * generated text, and equals, hashCode and copy stay generated.
         */
        override fun toString(): String {
            return "Front(switchCardButtonModel=$switchCardButtonModel, isDefaultTestTag=$isDefaultTestTag, " +
                "defaultIconContentDescriptor=$defaultIconContentDescriptor, title=$title, firstLine=$firstLine, " +
                "secondLine=$secondLine, button=$button)"
        }
    }

    data class CardBack(
        val switchCardButtonModel: ContentDescriptorModel,
        val title: RichText,
        val firstLine: RichText?,
        val progress: BalanceModel?,
        val nextInstallmentAmount: AccountNumberModel?,
        val repaymentDate: AccountNumberModel?,
    ) {
        /** The back under the names the credit mapper builds it by, in this class's field order. */
        companion object {
            /**
             * As with the front, the named arguments bind to the primary constructor: description
             * becomes firstLine and progressLabel becomes progress.
             */
            operator fun invoke(
                icon: ContentDescriptorModel,
                title: RichText,
                description: RichText?,
                progressLabel: BalanceModel?,
                nextInstallmentAmount: AccountNumberModel?,
                repaymentDate: AccountNumberModel?,
            ) = CardBack(
                switchCardButtonModel = icon,
                title = title,
                firstLine = description,
                progress = progressLabel,
                nextInstallmentAmount = nextInstallmentAmount,
                repaymentDate = repaymentDate,
            )
        }

        /**
         * This override replaces the generated text, so a field added to CardBack must be added
         * here too or it won't be printed.
         */
        override fun toString(): String {
            return "Back(switchCardButtonModel=$switchCardButtonModel, title=$title, " +
                "firstLine=$firstLine, progress=$progress, nextInstallmentAmount=$nextInstallmentAmount, " +
                "repaymentDate=$repaymentDate)"
        }
    }
}
