package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.SelectValidationMethodModel
import pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.SelectValidationMethodScreen
import pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.ValidationResult
import pl.dorlelor.square.app.nav.feature.DrawerFeature
import pl.dorlelor.square.app.nav.feature.closeDrawer
import pl.dorlelor.square.app.nav.feature.pushDrawer
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn

// The validation method drawer: the model's items (the title, the accordion, the validity and the
// button), top section first.
@Composable
private fun Content(
    methods: SelectValidationMethodModel,
    onEntitySelected: (Placeholder) -> Unit,
) {
    ListItemsColumn(
        items = methods.items.filterIsInstance<StateProvider>(),
        modifier = Modifier.navigationBarsPadding(),
        onClickListener = onEntitySelected,
    )
}

/**
 * The presentation maps the tapped item: the scanner method closes the drawer and opens the ticket
 * scanner, a method that needs no follow-up closes the drawer, an ignored tap leaves it open.
 */
private fun selectValidationMethod(
    renderContext: RenderContext,
    presentation: SelectValidationMethodScreen,
    entity: Placeholder,
) {
    when (val result = presentation.init(entity)) {
        is ValidationResult.ScannerAction -> renderContext.closeDrawer().openTicketScanner(result.presentation)
        ValidationResult.NoAction -> renderContext.closeDrawer()
        ValidationResult.IgnoredAction -> Unit
    }
}

fun RenderContext.navigateToSelectValidationMethod(presentation: SelectValidationMethodScreen) {
    pushDrawer {
        render(presentation) {
            with(getFeature(DrawerFeature::class) as DrawerFeature) {
                DrawerContent {
                    Content(
                        methods = it.methods,
                        onEntitySelected = remember { { entity: Placeholder -> selectValidationMethod(this@render, it, entity) } },
                    )
                }
            }
        }
    }
}

/** The drawer for what a task yields (the ticket screens hand their task results on untyped). */
@JvmName("navigateToSelectValidationMethodResult")
fun RenderContext.navigateToSelectValidationMethod(presentation: Any?) =
    navigateToSelectValidationMethod(presentation as SelectValidationMethodScreen)

fun navigateToSelectValidationMethod(renderContext: RenderContext, presentation: Any?) =
    renderContext.navigateToSelectValidationMethod(presentation)
