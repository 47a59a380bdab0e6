/*
 * Holds the data for a flip card. Its front shows a title, an amount line, an optional label and
 * button, and a default-state flag with its icon tag and accessibility text. Its back lists
 * account-number details with an optional copy button. The companion Front takes parameters named
 * for their visual role and maps each one onto the matching field.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction

class FlipCardPresentation(
    val id: Placeholder,
    val front: Front,
    val back: Back,
    val testTag: String
) {
    /** The front under the names the deposit mapper builds it by, in this class's field order. */
    companion object {
        /**
         * The call is qualified with FlipCardPresentation and uses named arguments, so it reaches
         * the data class constructor rather than this function. For example, header becomes the
         * switch button model and amount becomes the first line.
         */
        fun Front(
            header: ContentDescriptorModel,
            body: RichText,
            icon: StateHolder<Boolean>,
            iconDefaultId: String,
            iconDefaultContentDescription: AccessibilityProvider,
            amount: RichText,
            label: RichText?,
            bottomButton: TextAction?,
        ) = FlipCardPresentation.Front(
            switchCardButtonModel = header,
            title = body,
            isDefault = icon,
            isDefaultTestTag = iconDefaultId,
            defaultIconContentDescriptor = iconDefaultContentDescription,
            firstLine = amount,
            secondLine = label,
            button = bottomButton,
        )
    }

    data class Front(
        val switchCardButtonModel: ContentDescriptorModel,
        val title: RichText,
        val isDefault: StateHolder<Boolean>,
        val isDefaultTestTag: String,
        val defaultIconContentDescriptor: AccessibilityProvider,
        val firstLine: RichText,
        val secondLine: RichText?,
        val button: TextAction?
    )

    /**
     * details may contain null entries, and accountNumber and the copy button are each optional
     * independently.
     */
    data class Back(
        val switchCardButtonModel: ContentDescriptorModel,
        val title: RichText,
        val details: List<AccountNumberModel?>,
        val accountNumber: AccountNumberModel?,
        val copyAccountNumberButton: ContentDescriptorModel?
    )
}
