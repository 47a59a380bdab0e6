/*
 * Builds the optional-update screen's content once and turns clicks into actions, following the
 * mandatory screen's pattern but adding a closable header and a remind-me-later button. The header
 * close icon, update button and remind-me-later button target MandatoryUpdateButton.Later, Update
 * and Dismiss. For each of these, createAdapter goes through acknowledgeAndRun, so the
 * acknowledgement use case runs before the action is built. Other entities go to
 * handleUnhandledInteraction with Continue as the fallback.
 */
package pl.dorlelor.square.app.feature.application.update.optional.presentation

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.common.util.contentImagesFlow
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.appstore.repository.AppStoreRepository
import pl.dorlelor.square.app.feature.application.update.mandatory.presentation.MandatoryUpdateButton
import pl.dorlelor.square.app.feature.application.update.optional.presentation.OptionalUpdateAction.Continue
import pl.dorlelor.square.app.feature.application.update.optional.presentation.OptionalUpdateAction.Idle
import pl.dorlelor.square.app.feature.application.update.optional.presentation.OptionalUpdateAction.OpenStore
import pl.dorlelor.square.app.feature.application.update.optional.presentation.model.OptionalUpdateModel
import pl.dorlelor.square.app.feature.content.repository.ContentRepository
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.drawer.DrawerItem
import pl.dorlelor.square.lib.translations.Translations

class OptionalUpdatePresenter(
    private val appStoreRepository: AppStoreRepository,
    contentImageRepository: ContentRepository,
    private val userAcknowledgedOptionalAppUpdateUseCase: SupplierUseCase<*>,
) : BasePresentation(), OptionalUpdateScreen {

    override fun getModel() = model
    /**
     * Built once at construction; the texts and click targets are fixed for the presenter's
     * lifetime.
     */
    private val model = Translations.ApplicationTranslations.let { translations ->
        OptionalUpdateModel(
            header = DrawerItem(
                title = translations.appUpdate().optional().headerTitle,
                leading = translations.appUpdate().optional().headerIconDescription.let { value ->
                    AwesomeIconModel(
                        target = MandatoryUpdateButton.Later,
                        icon = RichText.Icon.Glyph.fromCode("f00d"),
                        accessibility = AccessibilityProvider.of(value)
                    )
                },
            ),
            image = contentImageRepository.contentImagesFlow(container = "application_update"),
            title = translations.appUpdate().optional().title,
            message = translations.appUpdate().optional().message,
            update = TextAction(
                text = translations.appUpdate().optional().update,
                target = MandatoryUpdateButton.Update
            ),
            remindMeLater = TextAction(
                text = translations.appUpdate().optional().remindMeLater,
                target = MandatoryUpdateButton.Dismiss,
            )
        )
    }

    override fun createAdapter(entity: Placeholder): OptionalUpdateAction = when (entity) {
        // Later and Dismiss both end the same way: acknowledge, then Idle. They differ only in
        // whether the header icon or the remind-me-later button was clicked.
        MandatoryUpdateButton.Later -> acknowledgeAndRun { Idle }
        MandatoryUpdateButton.Dismiss -> acknowledgeAndRun { Idle }
        // The acknowledgement is recorded before getStore is called, so it stays recorded even if
        // fetching the link fails.
        MandatoryUpdateButton.Update -> acknowledgeAndRun { OpenStore(link = appStoreRepository.getStore()) }
        else -> entity.handleUnhandledInteraction { Continue }
    }

    // Records that the user has seen the optional update before producing the resulting action.
    private fun acknowledgeAndRun(
        other: () -> OptionalUpdateAction
    ): OptionalUpdateAction {
        userAcknowledgedOptionalAppUpdateUseCase.invoke()
        return other.invoke()
    }
}
