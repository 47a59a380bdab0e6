package pl.dorlelor.square.app.feature.tickets.presentation.activation.mapper

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementAction
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementContent
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.feature.tickets.presentation.activation.ActivationForm
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.selection.DefaultSpacingSelectionItem
import pl.dorlelor.square.lib.translations.Translations.TicketsTranslations

/**
 * The first activation: it carries the user's active shortcuts, and the shortcut checkbox is offered
 * while none of them is the tickets' one.
 */
class ActiveShortcuts(activeShortcuts: List<Any>) : ActivationMapper.ActivationType(activeShortcuts)

/**
 * Builds the content of the tickets' account picker screen (activation or account change).
 */
object ActivationMapper {

    /**
     * The screen's variant; the account change (ActivationDefaultMapper) carries no shortcuts.
     */
    open class ActivationType(val activeShortcuts: List<Any>?)

    /**
     * Sections: the account picker row (with the open-account offer when there is one), then the
     * shortcut checkbox section. Confirm starts disabled (ActivationBinder enables it while an
     * account is picked) and sends Dismiss; cancel sends Idle.
     */
    fun map(type: ActivationType, form: ActivationForm, offerProposal: OfferProposal?): AgreementContent {
        val texts = TicketsTranslations.activation().form()
        val picker = AgreementContent.ModelRow(
            ProductPickerRowModel(
                title = null,
                productPicker = form.pickerState.uiModel,
                createProduct = FlowFactory.createReadOnlyValue(
                    offerProposal?.let { TextAction(text = texts.createAccountButton, action = it) },
                ),
            ),
        )
        val shortcut = type.activeShortcuts
            ?.takeIf { shortcuts -> shortcuts.none { (it as? Shortcut)?.type?.isTicketVas() == true } }
            ?.let {
                val toggle = form.formState.model as ToggleItem
                AgreementContent.HeaderWithCheckbox(
                    IconContentHeader(
                        ImageSource.IconImage(Icon.ServiceIcon.PLUS),
                        ButtonHeader(TicketsTranslations.activation().shortcut().header),
                    ),
                    SecondaryTextRow(TicketsTranslations.activation().shortcut().description),
                    DefaultSpacingSelectionItem(toggle, toggle.text, ListItemSpacing.presetNoMargin()),
                )
            }

        return AgreementContent(
            sections = listOfNotNull(picker, shortcut),
            confirmButton = TextAction(
                text = texts.proceed,
                action = AgreementAction.Dismiss,
                isEnabled = FlowFactory.createMutableValue(false),
            ),
            secondaryButton = TextAction(text = texts.cancel, action = AgreementAction.Idle),
        )
    }
}
