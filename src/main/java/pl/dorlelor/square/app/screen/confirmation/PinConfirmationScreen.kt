/*
 * Draws a code confirmation screen and routes every user action through the authorization
 * presentation. PinConfirmationScreen builds one remembered onEntity callback, and the content
 * (message, extra info, code input, countdown) and the bottom buttons all feed entities into it.
 * Each entity goes to presentation.createAdapter, which returns an AuthorizationEffect.
 * handleEffect maps that effect to loading a task, going back, showing a dialog or opening
 * details. Choices made in a dialog come back through the same createAdapter and handleEffect
 * path.
 */
package pl.dorlelor.square.app.screen.confirmation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationScreen
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessAuthorizationModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationEffect
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.navigateToDetails
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.load
import pl.dorlelor.square.ui.util.observeAsState
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.view.input.AuthorizationInput
import pl.dorlelor.square.ui.view.input.PasswordVisibility
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem

/**
 * Confirmation of an operation with a code (SMS or PIN): the model's title, message and details,
 * the code input and the buttons. Every click goes through the presentation's createAdapter.
 */
@Composable
fun PinConfirmationScreen(renderContext: RenderContext, presentation: AuthorizationScreen) {
    val model = presentation.model
    // Keyed on both the context and the presentation, so a new presentation rebuilds the callback
    // instead of feeding entities to the old one.
    val onEntity = remember(renderContext, presentation) {
        { entity: Placeholder -> renderContext.handleEffect(presentation.createAdapter(entity), presentation) }
    }
    setupTitle(renderContext, model.screenTitle)

    // The action buttons sit in the bottom section, each followed by a medium spacer, so the last
    // button also has a gap below it.
    ScreenWithBottomSection(
        content = { Content(model, onEntity) },
        bottomSection = {
            model.actionButtons.forEach { button ->
                PrimaryFullWidthButton(text = button.text, onClick = { onEntity(button.id) })
                Spacer(Modifier.height(dimensions.spacing.medium))
            }
        }
    )
}

@Composable
private fun Content(model: ProcessAuthorizationModel, onEntity: (Placeholder) -> Unit) {
    // The screen component is a box: the column stacks the texts above the code input.
    ScreenComponent { Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // A null message draws nothing, not even its spacer.
        model.message?.let {
            ContentText(it)
            Spacer(Modifier.height(dimensions.spacing.medium))
        }
        // Observed, so the extra lines redraw when the model changes them. An empty list adds
        // nothing above the input.
        model.extraInfo.observeAsState().value.forEach {
            ContentText(it)
            Spacer(Modifier.height(dimensions.spacing.medium))
        }
        // The error and the middle button are observed states, so the input redraws when either
        // changes. Submitting the code sends the input model's own id as an entity.
        AuthorizationInput(
            model = model.authorizationInputModel,
            errorState = model.error.observeAsState(),
            action = model.middleButton.observeAsState().value,
            onItem = onEntity,
            tokenInputVisibilityType = PasswordVisibility.VISIBLE,
            onAuthorization = { onEntity(model.authorizationInputModel.id) },
        )
        // The countdown row appears only while the observed countdown model is non-null.
        model.countdownModel.observeAsState().value?.let { ListItem(it) }
    } }
}

@Composable
private fun ContentText(text: RichText) {
    SegmentedText(
        text = text,
        textAlign = TextAlign.Center,
        maxLines = MaxLinesOption.UNLIMITED,
        style = AppTheme2.typography.body
    )
}

/**
 * Dismiss and cancel both go back through the host renderer. Result, action and resend effects
 * each load their task through the navigation feature, and only the result's value is handled
 * further, cast to PresentationResult.
 */
private fun RenderContext.handleEffect(effect: AuthorizationEffect, presentation: AuthorizationScreen) {
    when (effect) {
        // The operation's result decides the next screen.
        is AuthorizationEffect.ResultEffect -> getNavFeature().load(effect.authorizationResult) {
            handleAuthorizationResult(it as PresentationResult)
        }
        is AuthorizationEffect.ActionEffect -> getNavFeature().load(effect.action) {}
        is AuthorizationEffect.SendSmsAgainEffect -> getNavFeature().load(effect.sendSmsAgainSingle) {}
        AuthorizationEffect.DismissEffect,
        AuthorizationEffect.CancelEffect -> host.renderer.goBack()
        // The code input keeps the keyboard up while it has focus.
        AuthorizationEffect.ShowKeyboardEffect -> Unit
        is AuthorizationEffect.DialogEffect -> getPopupHost().show(effect.dialog) { entity: Placeholder ->
            handleEffect(presentation.createAdapter(entity), presentation)
        }
        is AuthorizationEffect.PresentationEffect -> navigateToDetails(effect.presentation)
    }
}
