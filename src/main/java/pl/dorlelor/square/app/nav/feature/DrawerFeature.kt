/*
 * Runs a drawer as a dismissible feature, with one expanded flag shared by both DrawerContent
 * overloads and resolveAfterClose. Each DrawerContent first resets the echo feature to an empty
 * state, then passes the shared flag and a content lambda to Drawer. resolveAfterClose clears the
 * flag and hands back the host's root context.
 */
package pl.dorlelor.square.app.nav.feature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import pl.dorlelor.square.ui.nav.Dismissible
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.echo.EchoModel

class DrawerFeature : Dismissible {

    /**
     * Kept on the instance rather than remembered, so every DrawerContent call on this feature
     * reads and writes the same open state.
     */
    private val expanded = mutableStateOf(false)

    override fun isDismissible(): Boolean = true

    @Composable
    fun RenderContext.DrawerContent(
        menu: Boolean = true,
        transparent: Boolean = true,
        content: @Composable () -> Unit
    ) {
        SetupEcho(this)

        // Both lambda arguments are ignored, so the same content renders whether the drawer is
        // open or closed.
        Drawer(
            this,
            menu,
            transparent,
            expanded,
            { _, _ -> content() })
    }

    @Composable
    fun RenderContext.DrawerContent(
        menu: Boolean = true,
        transparent: Boolean = true,
        fullScreenContent: @Composable () -> Unit,
        wrappedContent: @Composable () -> Unit,
    ) {
        SetupEcho(this)

        Drawer(
            this,
            menu,
            transparent,
            expanded,
            { isDrawerOpen, _ ->
                if (isDrawerOpen) {
                    fullScreenContent()
                } else {
                    wrappedContent()
                }
            })
    }

    @Composable
    private fun SetupEcho(context: RenderContext) {
        // The configuration block is remembered per context and applied to the echo feature.
        val initialFeatureConfig = remember<EchoFeature.() -> Unit>(context) {
            { updateEcho(context, EchoModel.createEmptyState()) }
        }
        // Only the lambda's creation is remembered; it is still invoked on every recomposition.
        initialFeatureConfig(context.getFeature(EchoFeature::class) as EchoFeature)
    }

    // Collapses the drawer and returns the context to continue with.
    fun RenderContext.resolveAfterClose(): RenderContext {
        expanded.value = false

        // Throws IllegalArgumentException when going back yields no context.
        return requireNotNull(
            host
                .rootContext
        )
    }
}
