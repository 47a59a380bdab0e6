package pl.dorlelor.square.app.feature.deposit.presentation.create.bridge

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidations
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.app.feature.common.presentation.Image
import pl.dorlelor.square.app.feature.deposit.DepositOffer
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateEvent
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateForm.AgreementsModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the agreement section: one general checkbox, one checkbox per offered agreement, and
 * their validation.
 */
internal class AgreementFormBridge(skeleton: DepositOffer, lifecycle: Lifecycle) {

    // Each toggle pushes its item into a one-slot flow, dropping the oldest pending click.
    val formBridge = MutableSharedFlow<Placeholder>(0, 1, BufferOverflow.DROP_OLDEST).let { clicks ->
        CheckboxBridge(
            initialValue = Placeholder.empty(),
            keys = clicks,
            withPlaceholder = true,
            onMapped = {
                ToggleItem(
                    false,
                    { clicks.tryEmit(it) },
                    Translations.Texts.deposit().agreements().create_deposit_agreement__label(),
                )
            },
            lifecycle = lifecycle.onStack,
        )
    }

    /**
     * Each agreement gets its own bridge and its own one-slot click flow, so toggles never reach
     * another agreement's bridge. The index selects that item's text style.
     */
    val agreementBridges = skeleton.skeleton.agreements.mapIndexed { index, agreement ->
        val clicks = MutableSharedFlow<Agreement>(0, 1, BufferOverflow.DROP_OLDEST)
        CheckboxBridge(
            initialValue = agreement,
            keys = clicks,
            onMapped = {
                ToggleItem(
                    false,
                    { clicks.tryEmit(it) },
                    TextNodeFactory.createPlainText(
                        plainString = it.descriptionText
                            ?: Translations.strings().depositCreate().deposit_create_error__default(),
                        style = Translations.Texts.deposit().deposit_agreement__title().item(index).style(),
                    ),
                )
            },
            lifecycle = lifecycle.onStack,
        )
    }

    /**
     * The general checkbox and the agreement items are taken from the bridges created above, so
     * this must be declared after them.
     */
    val formState = AgreementsModel(
        title = Translations.Texts.deposit().deposit_agreement__title(),
        description = Translations.Texts.deposit().deposit_agreement__description(),
        checkBox = formBridge.model,
        agreements = buildAgreementItems(agreementBridges),
    )

    /**
     * Validation covers only the per-agreement bridges; the general checkbox is passed as the
     * field that affects them.
     */
    val section = FormFieldValidations(
        fields = agreementBridges,
        collector = Translations.Texts.validation().message(),
        affectsOthers = formBridge,
        stateHolder = lifecycle.onStack,
    )

    /**
     * One button per attached file, opening it through an OpenDocument event. The style index
     * restarts at zero for each agreement.
     */
    private fun buildAgreementItems(bridges: List<CheckboxBridge<Agreement>>) =
        bridges.map { checkBox ->
            val documents = checkBox.value.files.mapIndexed { index, file ->
                Button(
                    buttonStyle = Button.Style.withIcon(Image.FontAwesomeImage.fromCode("f15b")),
                    label = TextNodeFactory.createPlainText(
                        plainString = file.filename,
                        style = Translations.Texts.deposit().deposit_agreement__title().item(index).style(),
                    ),
                    action = DepositCreateEvent.OpenDocument(file),
                )
            }
            AgreementsModel.AgreementItem(
                checkBoxModel = checkBox.model,
                attachments = documents,
            )
        }
}
