/*
 * Supplies a fixed error-type result model for the start flow, built from start translations. Its
 * single navigation message wraps the confirm interaction passed to the constructor. Separately,
 * handleEntity maps an interaction to an authorization destination by its type, and hands anything
 * unrecognised to the shared unhandled-interaction helper.
 */
package pl.dorlelor.square.app.feature.start.presentation

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.widget.Interaction
import pl.dorlelor.square.lib.translations.Translations

class StartPresenter(
    onConfirmInteraction: AuthorizationAction2
) : BasePresentation(),
    ProcessResultPresenter {

    /**
     * The model is built lazily, so translations are read only on first access, and every later
     * access returns that same instance.
     */
    private val state by lazy {
        ProcessResultModel(
            ProcessResultModel.ProcessResultType.ProcessResultError,
            Translations.StartTranslations.content().richText(),
            listOf(
                ProcessResultModel.ProcessResultItem.ProcessResultTextItem(
                    Translations.StartTranslations.content().infoText()
                )
            ),
            emptyList(),
            listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    Translations.StartTranslations.content().navigationText(),
                    ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        onConfirmInteraction
                    )
                )
            )
        )
    }

    /**
     * The branches test the runtime type in order. For example, an AuthorizationAction2.Start
     * yields OpenStart carrying the same holder, while an Interaction of any other type reaches
     * the else branch.
     */
    override fun handleEntity(entity: Interaction): AuthorizationDestination {
        return when (entity) {
            is AuthorizationAction2.MandatoryAppUpdate -> {
                AuthorizationDestination.OpenMandatoryAppUpdate(entity.presentation)
            }
            is AuthorizationAction2.ProfileActivation -> {
                AuthorizationDestination.OpenProfileActivation(entity.holder)
            }
            is AuthorizationAction2.Start -> {
                AuthorizationDestination.OpenStart(entity.holder)
            }
            else -> {
                // Any other interaction falls back to the no-op destination
                InteractionUtils.handleUnhandledInteraction(entity) {
                    // The result of the when is whatever handleUnhandledInteraction returns. The
                    // value supplied to it here is NoAction.
                    AuthorizationDestination.NoAction
                }
            }
        }
    }

    /**
     * This custom getter delegates to state, so the first read triggers the one-time build.
     */
    override val resultModel: ProcessResultModel get() {
        return state
    }
}
