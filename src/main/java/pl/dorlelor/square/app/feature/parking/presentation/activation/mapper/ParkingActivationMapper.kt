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
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.lib.translations.Translations.ParkingTranslations

/**
 * Builds the agreement screen content for parking account selection. Texts are chosen by
 * pickAccountType, and the checkbox header appears only for a first activation.
 */
class ParkingActivationMapper(
    private val activeShortcuts: List<Shortcut>,
    private val parkingActivationBridge: ParkingActivationState,
    private val createAccountButton: StateHolder<*>,
    private val pickAccountType: ParkingActivationPresenter.PickAccountType,
) {

    private fun activateButton(): AgreementContent.ModelRow {
        return AgreementContent.ModelRow(
            ProductPickerRowModel(
                title = when (pickAccountType) {
                    ParkingActivationPresenter.PickAccountType.ACTIVATION -> ParkingTranslations.activation().pickAccountType().pickerTitle()
                    ParkingActivationPresenter.PickAccountType.CHANGE_ACCOUNT -> ParkingTranslations.changeAccount().pickAccountType().pickerTitle()
                },
                row = SecondaryTextRow(
                    text = when (pickAccountType) {
                        ParkingActivationPresenter.PickAccountType.ACTIVATION -> ParkingTranslations.activation().pickAccountType().pickerHint()
                        ParkingActivationPresenter.PickAccountType.CHANGE_ACCOUNT -> ParkingTranslations.changeAccount().pickAccountType().pickerHint()
                    },
                ),
                productPicker = parkingActivationBridge.picker.withoutError(),
                createProduct = createAccountButton,
            )
        )
    }

    private fun header(): AgreementContent.HeaderWithCheckbox? {
        // Hides the checkbox header when any active shortcut is already a parking one. Null means
        // no header row.
        if (activeShortcuts.any { it.isParking }) return null

        val header = ParkingTranslations.activation().header()

        return AgreementContent.HeaderWithCheckbox(
            header = IconContentHeader(
                icon = ImageSource.IconImage(Icon.ServiceIcon.PLUS),
                text = ButtonHeader(
                    title = header.title(),
                ),
            ),
            content = SecondaryTextRow(
                text = header.description(),
            ),
            toggle = parkingActivationBridge.bridge.toggle().let { toggle ->
                StateProvider(
                    data = toggle,
                    differ = toggle.text,
                    spacing = ListItemSpacing.presetNoMargin(),
                )
            },
        )
    }

    fun map(userSegment: UserSegment): AgreementContent {
        val picker = activateButton()
        // CHANGE_ACCOUNT never gets the header, so its second data row is always null.
        val header = if (pickAccountType == ParkingActivationPresenter.PickAccountType.ACTIVATION) {
            header()
        } else null

        // Set initial error
        if (parkingActivationBridge.picker.currentlyPicked.isEmpty()) {
            picker.model.productPicker.domainError.setCurrent(
                when (userSegment) {
                    UserSegment.DETAIL -> ParkingTranslations.activation().pickAccountType().detailSegment()
                    else -> ParkingTranslations.activation().pickAccountType().otherSegment()
                },
            )
        }

        val translations = ParkingTranslations.activation().pickAccountType()

        return AgreementContent(
            dataRows = listOf(picker, header),
            primaryButton = TextAction(
                text = translations.primaryLabel(),
                isEnabled = false.lift(),
                action = AgreementAction.Dismiss,
            ),
            secondaryButton = TextAction(
                text = translations.secondaryLabel(),
                action = AgreementAction.Idle,
            ),
        )
    }
}
