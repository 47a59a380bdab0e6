/*
 * Builds the agreement-dialog content for the parking account picker from the form state, the
 * active shortcuts and the picker mode. map() always puts the account picker row first. Only in
 * ACTIVATION mode, and only when no parking shortcut exists yet, it adds a header offering to add
 * one, with a checkbox bound to the state's bridge. When the picker has no items, map() pre-sets
 * the picker's error text, chosen by user segment. The primary button starts disabled and sends
 * Dismiss, and the secondary sends Idle; the presenter maps these to starting the activation and
 * to closing.
 */
package pl.dorlelor.square.app.feature.parking.presentation.activation.mapper

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.lift
import pl.dorlelor.square.app.common.domain.setCurrent
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementAction
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementContent
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.parking.presentation.activation.ParkingActivationPresenter
import pl.dorlelor.square.app.feature.parking.presentation.activation.ParkingActivationState
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.selection.DefaultSpacingSelectionItem
import pl.dorlelor.square.lib.translations.Translations.ParkingTranslations

class ParkingActivationMapper(
    private val activeShortcuts: List<Shortcut>,
    private val parkingActivationBridge: ParkingActivationState,
    private val createAccountButton: StateHolder<*>,
    private val pickAccountType: ParkingActivationPresenter.PickAccountType,
) {

    /**
     * The title and body text follow the mode. The picker's UI model and the create-account holder
     * come from the constructor, and the holder is cast to StateHolder<Any?> so that it fits the
     * row model.
     */
    private fun activateButton(): AgreementContent.ModelRow {
        return AgreementContent.ModelRow(
            ProductPickerRowModel(
                title = when (pickAccountType) {
                    ParkingActivationPresenter.PickAccountType.ACTIVATION -> ParkingTranslations.activation.accountPicker.accountSectionTitle
                    ParkingActivationPresenter.PickAccountType.CHANGE_ACCOUNT -> ParkingTranslations.changeAccount.accountPicker.accountSectionTitle
                },
                row = SecondaryTextRow(
                    text = when (pickAccountType) {
                        ParkingActivationPresenter.PickAccountType.ACTIVATION -> ParkingTranslations.activation.accountPicker.accountSectionBody
                        ParkingActivationPresenter.PickAccountType.CHANGE_ACCOUNT -> ParkingTranslations.changeAccount.accountPicker.accountSectionBody
                    },
                ),
                productPicker = parkingActivationBridge.picker.uiModel,
                createProduct = createAccountButton as StateHolder<Any?>,
            )
        )
    }

    private fun header(): AgreementContent.HeaderWithCheckbox? {
        // If any active shortcut reports isParking, no header is built, so the user is not offered
        // the checkbox to add a second parking shortcut.
        if (activeShortcuts.any { it.isParking() }) return null

        val header = ParkingTranslations.activation.shortcut

        return AgreementContent.HeaderWithCheckbox(
            header = IconContentHeader(
                icon = ImageSource.IconImage(Icon.ServiceIcon.PLUS),
                content = ButtonHeader(
                    title = header.header,
                ),
            ),
            description = SecondaryTextRow(
                text = header.description,
            ),
            checkbox = parkingActivationBridge.bridge.toggle().let { toggle ->
                StateProvider(
                    data = toggle,
                    differ = toggle.text,
                    spacing = ListItemSpacing.presetNoMargin(),
                )
            },
        )
    }

    /**
     * userSegment matters only when the picker list is empty, where it picks the error text.
     */
    fun map(userSegment: UserSegment): AgreementContent {
        val picker = activateButton()
        // CHANGE_ACCOUNT never gets the header, so it has only the picker row.
        val header = if (pickAccountType == ParkingActivationPresenter.PickAccountType.ACTIVATION) {
            header()
        } else null

        // Set initial error
        if (parkingActivationBridge.picker.items.isEmpty()) {
            // Runs only for an empty item list. For example, a DETAIL user with no accounts sees
            // accountSectionEmptyBody, while a user in any other segment sees
            // accountSectionEmptyBodyNoble. Both texts come from the activation translations, even
            // in CHANGE_ACCOUNT mode.
            picker.model.productPicker.domainError.setCurrent(
                when (userSegment) {
                    UserSegment.DETAIL -> ParkingTranslations.activation.accountPicker.accountSectionEmptyBody.text
                    else -> ParkingTranslations.activation.accountPicker.accountSectionEmptyBodyNoble.text
                },
            )
        }

        // The button labels come from the activation translations in both modes.
        val translations = ParkingTranslations.activation.accountPicker

        return AgreementContent(
            dataRows = listOfNotNull(picker, header),
            primaryButton = TextAction(
                text = translations.proceed,
                isEnabled = false.lift(),
                action = AgreementAction.Dismiss,
            ),
            secondaryButton = TextAction(
                text = translations.cancel,
                action = AgreementAction.Idle,
            ),
        )
    }
}

/** The checkbox the state's bridge builds (always a ToggleItem). */
private fun CheckboxBridge.toggle() = model as ToggleItem

/** The checkbox row under the names this mapper passes: the toggle, its text as the description, the spacing. */
private fun StateProvider(data: ToggleItem, differ: StateHolder<RichText>, spacing: ListItemSpacing) =
    DefaultSpacingSelectionItem(data, differ, spacing)
