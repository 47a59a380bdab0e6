/*
 * Builds the model for a demo screen whose header and message are always the shared
 * demo-unavailable texts, while the title depends on the feature given at construction. getModel
 * calls resolveTitle on every call, so nothing is cached.
 */
package pl.dorlelor.square.app.feature.demo.presentation

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.richTextOf
import pl.dorlelor.square.app.feature.demo.presentation.DemoModel.DemoFeature
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class DemoPresenter(private val feature: DemoFeature) : BasePresentation(), DemoScreen {

    private fun resolveTitle(): RichText {
        // Only PROPOSALS has its own title; EMPTY and any feature added later fall to the else
        // branch and get richTextOf with an empty string.
        return when (feature) {
            DemoFeature.PROPOSALS -> Translations.ProposalsTranslations.home.title
            else -> richTextOf("")
        }
    }

    override fun getModel(): DemoModel =
        DemoModel(
            title = resolveTitle(),
            header = Translations.common.demoUnavailableTitle,
            message = Translations.common.demoUnavailableError
        )
}
