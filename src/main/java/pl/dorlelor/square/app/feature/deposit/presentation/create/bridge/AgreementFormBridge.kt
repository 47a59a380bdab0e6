package pl.dorlelor.square.app.feature.deposit.presentation.create.bridge

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidations
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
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

    /** The agreement bridges and the general box, under the names the create presenter wires them by. */
    val agreements: List<CheckboxBridge> get() = agreementBridges
    val checkAll: CheckboxBridge get() = formBridge

    /**
     * The section's check (every agreement ticked); a valid result carries the ticked agreements' ids, which the deposit
     * request sends.
     */
    val flow = object : pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter {
        override suspend fun validate(): pl.dorlelor.square.app.common.util.validation.base.ValidationResult<Any?> {
            val result = section.validate()
            return if (result.isValid) {
                pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Valid(
                    (result.data as List<*>).map { (it as Agreement).id },
                )
            } else {
                result
            }
        }
    }

    /** The section's model, which the form shows. */
    fun widgets() = formState

    /**
     * One button per attached file, opening it through an OpenDocument event. The style index
     * restarts at zero for each agreement.
     */
    private fun buildAgreementItems(bridges: List<CheckboxBridge>) =
        bridges.map { checkBox ->
            val documents = checkBox.value.files.mapIndexed { index, file ->
                Button(
                    buttonStyle = Button.Style.withIcon(ImageSource.FontAwesomeImage.fromCode("f15b")),
                    label = TextNodeFactory.createPlainText(
                        plainString = file.filename,
                        style = Translations.Texts.deposit().deposit_agreement__title().item(index).style(),
                    ),
                    action = DepositCreateEvent.OpenDocument(file),
                )
            }
            AgreementItem(
                checkBoxModel = checkBox.model,
                attachments = documents,
            )
        }
}

// The bridges, texts and models in the argument forms this builder passes.

/**
 * A checkbox bridge over [initialValue], whose toggle clicks arrive on [keys] and whose toggle model [onMapped] builds.
 * [withPlaceholder] marks the general box (its value is a placeholder, not an agreement); the bridge needs nothing more.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
private fun <T> CheckboxBridge(
    initialValue: T,
    keys: MutableSharedFlow<T>,
    withPlaceholder: Boolean = false,
    onMapped: (T) -> pl.dorlelor.square.app.widget.lists.selection.SelectionItem,
    lifecycle: pl.dorlelor.square.app.common.util.ChangeNotifier,
): CheckboxBridge = CheckboxBridge(initialValue, keys as MutableSharedFlow<Placeholder>, true, { onMapped(it as T) }, lifecycle)

/** The agreement section's header, its required-agreements note, the check-all box and the agreement rows. */
private fun AgreementsModel(
    title: pl.dorlelor.square.app.widget.RichText,
    description: pl.dorlelor.square.app.widget.RichText,
    checkBox: pl.dorlelor.square.app.widget.lists.selection.SelectionItem,
    agreements: List<AgreementsModel.AgreementItem>,
) = AgreementsModel(title, description, checkBox as ToggleItem, agreements)

/** One agreement row: its checkbox and its documents (each a button opening the file). */
private fun AgreementItem(
    checkBoxModel: pl.dorlelor.square.app.widget.lists.selection.SelectionItem,
    attachments: List<Button>,
) = AgreementsModel.AgreementItem(checkBoxModel as ToggleItem, attachments)

/** The agreement a bridge holds, with its files. */
private val Any?.files get() = (this as Agreement).files

/** A plain text tagged by its [style] (the agreement section's title tag, indexed per row). */
private fun TextNodeFactory.createPlainText(plainString: String, style: String) = createPlainText(text = plainString, testTag = style)

private fun pl.dorlelor.square.app.common.domain.Tag.style(): String = name

/**
 * The create form's agreement texts under the names this builder reads them by: the section title (agreements_header),
 * its note on the required agreements (agreements_all_required_info), the general box (agreements_check_all), the
 * required-agreement error (deposit.errors field_agreement_required) and, for an agreement without a description, the
 * common error title.
 */
private operator fun Translations.Strings.invoke() = this
private fun Translations.Strings.depositCreate() = AgreementTexts
private fun Translations.Texts.validation() = AgreementTexts
private fun pl.dorlelor.square.lib.translations.deposit.DepositCreate.agreements() = AgreementTexts
private fun pl.dorlelor.square.lib.translations.deposit.DepositCreate.deposit_agreement__title() = agreementsHeader
private fun pl.dorlelor.square.lib.translations.deposit.DepositCreate.deposit_agreement__description() = agreementsAllRequiredInfo

private object AgreementTexts {
    fun create_deposit_agreement__label() = Translations.DepositTranslations.depositCreate.agreementsCheckAll
    fun message() = Translations.DepositTranslations.errors.agreementRequired
    fun deposit_create_error__default() = Translations.common.generalErrorTitle.text
}
