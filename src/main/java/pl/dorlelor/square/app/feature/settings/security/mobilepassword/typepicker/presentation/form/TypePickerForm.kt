package pl.dorlelor.square.app.feature.settings.security.mobilepassword.typepicker.presentation.form

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.PasswordChangeProcessModel
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.HeaderBase
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class TypePickerForm(
    private val processModel: PasswordChangeProcessModel,
    lifecycle: Lifecycle
) {
    /**
     * The checkbox bridge and the validator both notify through lifecycle.onStack.
     */
    val validatedForm = FieldValidator(
        targetBridge = CheckboxFormBridge(
            eventNotifier = lifecycle.onStack,
            header = HeaderBase.Secondary(
                Translations.SettingsTranslations.settings().passwordTypePicker().header(),
                ClickableMessageModel(
                    placeholder = Translations.SettingsTranslations.settings().passwordTypePicker().infoMessage(),
                    action = Translations.SettingsTranslations.settings().passwordTypePicker().infoAction()
                )
            ),
            entityList = listOf(
                AuthorizationType.TRADITIONAL_PASSWORD,
                AuthorizationType.PATTERN
            ),
            labeler = AuthorizationTypeLabeler
        ).apply {
            // Preselects the type already stored in the process model, so the picker opens on the
            // current choice.
            selectEntity(processModel.authorizationType)
        },
        notifier = lifecycle.onStack
    )

    /** The form as the state mapper reads it: the validated type picker. */
    class Bridge(val validatedForm: FieldValidator)
}

/** The checkbox form under the names this form passes: the notifier, the header, the types and their labeler. */
private fun CheckboxFormBridge(
    eventNotifier: ChangeNotifier,
    header: HeaderBase?,
    entityList: List<AuthorizationType>,
    labeler: (AuthorizationType) -> RichText,
) = CheckboxFormBridge(onStage = eventNotifier, header = header, items = entityList, labelBuilder = labeler)

/** The validator under the names this form passes: the checkbox form it validates and its notifier. */
private fun FieldValidator(targetBridge: CheckboxFormBridge, notifier: ChangeNotifier) =
    FieldValidator(form = targetBridge, stage = notifier)

/** The header's tooltip under the names this form passes: the placeholder (its message) and the action (its title line). */
private fun ClickableMessageModel(placeholder: RichText, action: RichText) = ClickableMessageModel(title = action, message = placeholder)
