/*
 * Renders one activation step as a truncated screen card. ActivationPanel hands the same step to
 * TopContent and MainContent, which fill the card's two slots, and wires the back callback to the
 * card's hidden element. Both slots crossfade whenever the step changes. MainContent shows an
 * animated icon for a password-type step and, for every other step, a title chosen by the
 * stepTitleRes extension.
 */
package pl.dorlelor.square.ui.widget.activation

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.ui.SquareTheme
import pl.dorlelor.square.ui.animation.fadeAnimationSpec
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.R
import pl.dorlelor.square.ui.view.TitleView
import pl.dorlelor.square.ui.view.echo.login.DescriptionText

/**
 * Reusable activation step panel composed of content, title, and back navigation.
 */
@Composable
fun ActivationPanel(
    stepModel: ActivationStep,
    hideBackButton: Boolean = false,
    onBackClickListener: () -> Unit
) {
    // The back button's visibility is the inverse of hideBackButton, so passing true hides the
    // hidden element whose click is onBackClickListener; main content is always enabled here.
    TruncatedScreenCard(
        topContent = {
            TopContent(
                stepModel = stepModel
            )
        },
        mainContent = {
            MainContent(
                stepModel = stepModel
            )
        },
        isHiddenVisible = hideBackButton.not(),
        isMainContentEnabled = true,
        onHiddenClickListener = onBackClickListener
    )
}

@Composable
private fun MainContent(
    stepModel: ActivationStep
) {
    Column {
        Spacer(Modifier.height(padding.spacing.contentGap))
        // The lambda reads its own step argument rather than stepModel, so the outgoing step keeps
        // drawing its old content while it fades out. Weight 1f lets this area take whatever
        // height the two spacers leave in the column.
        Crossfade(
            targetState = stepModel,
            modifier = Modifier.weight(1f),
            animationSpec = fadeAnimationSpec()
        ) { step ->
            when (step) {
                is ActivationStep.PasswordTypeStep -> {
                    // The collected value must be an Icon.ActivationIcon; any other Icon type
                    // makes this cast throw at composition time.
                    val icon = step.chosenTypeAnimation.collectState().value as Icon.ActivationIcon
                    Image(
                        imageSource = ImageSource.IconImage(
                            icon = icon
                        ),
                        modifier = Modifier
                    )
                }
                else -> {
                    // Every step that is not a PasswordTypeStep lands here, so PasswordTypeStep's
                    // entry in stepTitleRes is never read by this screen.
                    TitleView(
                        modifier = Modifier,
                        titleRes = step.stepTitleRes
                    )
                }
            }
        }
        Spacer(Modifier.height(padding.spacing.contentGap))
    }
}

@Composable
private fun TopContent(
    stepModel: ActivationStep
) {
    // The spacer and the crossfade are emitted straight into the topContent slot with no wrapping
    // layout of their own.
    Spacer(Modifier.height(padding.spacing.topGap))

    Crossfade(
        targetState = stepModel,
        animationSpec = fadeAnimationSpec(),
        content = { step ->
            DescriptionText(
                descriptionRes = step.cardTitle,
                descriptionTextStyle = SquareTheme.typography.panelTitle
            )
        }
    )
}

/**
 * The first matching branch wins. For example, a PatternStep yields activation_step_title_pattern,
 * and a step matching no listed branch gets the same description title as TwoDescriptionStep.
 */
private val ActivationStep.stepTitleRes: Int
    get() {
        // Every ActivationStep subtype is nested in ActivationStep and listed here; a new step type
        // must be given a title here, else it falls to the description title.
        return when (this) {
            is ActivationStep.InputToggleStep -> R.string.activation_step_title_toggle

            is ActivationStep.ForgetLoginStep,
            is ActivationStep.ForgetPasswordInputStep,
            is ActivationStep.PasswordStep,
            is ActivationStep.DescriptionStep -> R.string.activation_step_title_password

            is ActivationStep.PasswordTypeStep,
            is ActivationStep.PatternStep -> R.string.activation_step_title_pattern

            is ActivationStep.InputStep -> R.string.activation_step_title_input

            is ActivationStep.TwoDescriptionCancelStep,
            is ActivationStep.TwoDescriptionStep -> R.string.activation_step_title_description

            is ActivationStep.ActionTableStep,
            is ActivationStep.InfoTableStep,
            is ActivationStep.DescriptionTableStep -> R.string.activation_step_title_table

            is ActivationStep.TableStep.ProceedRepeatTableStep,
            is ActivationStep.TableStep.RepeatTableStep -> R.string.activation_step_title_table_repeat

            is ActivationStep.AcceptDocumentsStep -> R.string.activation_step_title_documents

            else -> R.string.activation_step_title_description
        }
    }
