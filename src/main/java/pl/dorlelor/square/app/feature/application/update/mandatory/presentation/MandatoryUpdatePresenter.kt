/*
 * Builds the forced-update screen's content once and turns clicks into actions. The model combines
 * translated texts with an image flow for the "application_update" content container, and its only
 * button targets MandatoryUpdateTarget.Retry. createAdapter maps Retry to OpenStore with a link
 * taken from the store repository. Any other entity goes to handleUnhandledInteraction, with Idle
 * as the fallback.
 */
package pl.dorlelor.square.app.feature.application.update.mandatory.presentation

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.contentImagesFlow
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.appstore.repository.AppStoreRepository
import pl.dorlelor.square.app.feature.application.update.mandatory.presentation.MandatoryUpdateAction.Idle
import pl.dorlelor.square.app.feature.application.update.mandatory.presentation.MandatoryUpdateAction.OpenStore
import pl.dorlelor.square.app.feature.application.update.mandatory.presentation.model.MandatoryUpdateModel
import pl.dorlelor.square.app.feature.content.repository.ContentRepository
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.lib.translations.Translations

class MandatoryUpdatePresenter(
    private val appStoreRepository: AppStoreRepository,
    contentImageRepository: ContentRepository,
) : BasePresentation(), MandatoryUpdateScreen {

    override fun getModel() = model
    /**
     * Each presenter builds this once at construction, so later getModel calls return the same
     * instance and do not read the translations again.
     */
    private val model = Translations.ApplicationTranslations.let { translation ->
        MandatoryUpdateModel(
            image = contentImageRepository.contentImagesFlow(container = "application_update"),
            title = translation.appUpdate().mandatory().title,
            message = translation.appUpdate().mandatory().message,
            infotip = translation.appUpdate().mandatory().infotip.let { value ->
                BorderedTextItem(
                    IconStyle.RedIcon(
                        text = value
                    ),
                )
            },
            update = TextAction(
                text = translation.appUpdate().mandatory().update,
                target = MandatoryUpdateTarget.Retry,
            ),
        )
    }

    override fun createAdapter(entity: Placeholder) = when (entity) {
        // The store link is fetched only when the button is clicked, not when the model is built.
        MandatoryUpdateTarget.Retry -> OpenStore(link = appStoreRepository.getStore())
        else -> entity.handleUnhandledInteraction { Idle }
    }
}
