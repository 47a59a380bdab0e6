/*
 * Extends the payments recipient type handler for the add-recipient flow by overriding
 * onRecipientTypeChanged. Depending on the detected RecipientInfo type, it publishes a
 * RecipientTypeAction into dialogPublisher. The action pairs a dialog with the form to switch to,
 * either DOMESTIC or TAX_OFFICE. The dialog text also depends on which form is currently open. The
 * base class receives the info source, account input and scope provider, and the init block calls
 * its observeRecipientTypes.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.chain

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.RecipientTypeHandler as PartialRecipientTypeHandler
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientTypeAction
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class RecipientTypeHandler(
    private val dialogPublisher: ReadOnlyStateHolder<Any?>,
    private val currentRecipientType: Recipient.Type,
    private val currentContext: Context,
    unhandlableRecipientTypes: List<RecipientInfo.Type>,
    infoDataSource: ValidationStateSource,
    accountNumberInput: FormBridge,
    scopeProvider: ChangeNotifier,
) : PartialRecipientTypeHandler(
    unhandlableRecipientTypes = unhandlableRecipientTypes,
    infoDataSource = infoDataSource,
    accountNumberInput = accountNumberInput,
    scopeProvider = scopeProvider
) {

    private fun showDomesticRecipientForm() {
        // The message depends on the form being left. From TAX_OFFICE it is the iph text. From any
        // other form it is the generic domestic text.
        val info = when (currentRecipientType) {
            Recipient.Type.TAX_OFFICE -> Translations.RecipientTranslations.translations.recipientType().iph()
            else -> Translations.RecipientTranslations.translations.recipientType().domestic()
        }

        // Both buttons and the message come from the recipient translations. The title is null,
        // and form names the form the action points to.
        RecipientTypeAction(
            dialog = DialogPresentation(
                title = null,
                message = info,
                positiveButtonText = Translations.RecipientTranslations.translations.nextStep(),
                negativeButtonText = Translations.RecipientTranslations.translations.close()
            ),
            form = Recipient.Type.DOMESTIC
        )
            .let {
                StateAccessors.writeCurrent(dialogPublisher, it)
            }
    }

    private fun showTaxOfficeRecipientForm() {
        // Example: when a TAX type is detected while the DOMESTIC form is open, the pit text is
        // shown. On any other form, the generic tax text is shown.
        val info = when (currentRecipientType) {
            Recipient.Type.DOMESTIC -> Translations.RecipientTranslations.translations.recipientType().pit()
            else -> Translations.RecipientTranslations.translations.recipientType().tax()
        }

        RecipientTypeAction(
            dialog = DialogPresentation(
                title = null,
                message = info,
                positiveButtonText = Translations.RecipientTranslations.translations.nextStep(),
                negativeButtonText = Translations.RecipientTranslations.translations.close()
            ),
            form = Recipient.Type.TAX_OFFICE
        )
            .let {
                StateAccessors.writeCurrent(dialogPublisher, it)
            }
    }

    /**
     * Five info types lead to the domestic form dialog: OWN, KRUS, ZUS, CREDIT_CARD and CREDIT.
     * TAX leads to the tax office dialog. For example, ZUS detected while currentRecipientType is
     * TAX_OFFICE publishes the iph message with form DOMESTIC.
     */
    override suspend fun onRecipientTypeChanged(infoType: RecipientInfo.Type) {
        when (infoType) {
            RecipientInfo.Type.OWN,
            RecipientInfo.Type.KRUS,
            RecipientInfo.Type.ZUS,
            RecipientInfo.Type.CREDIT_CARD,
            RecipientInfo.Type.CREDIT -> {
                showDomesticRecipientForm()
            }

            RecipientInfo.Type.TAX -> {
                showTaxOfficeRecipientForm()
            }

            else -> {
                // Every other info type writes nothing to dialogPublisher.
                Unit
            }
        }
    }

    /**
     * This init block runs after the base constructor and after this class's constructor
     * properties are assigned. As a result, dialogPublisher, currentRecipientType and
     * currentContext already hold their values when observeRecipientTypes is called, once per
     * instance.
     */
    init {
        observeRecipientTypes()
    }
}

/** The type dialog under the argument names this handler passes: the message is the dialog's text. */
private fun DialogPresentation(title: RichText?, message: RichText, positiveButtonText: RichText, negativeButtonText: RichText?) =
    DialogPresentation(title = title, text = message, positiveButtonText = positiveButtonText, negativeButtonText = negativeButtonText)
