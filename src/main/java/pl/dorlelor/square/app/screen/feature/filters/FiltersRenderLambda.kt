package pl.dorlelor.square.app.screen.feature.filters

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.filters.FiltersScreen
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Content of the filters route.
 */
internal val FiltersRenderLambda: @Composable RenderContext.(FiltersScreen) -> Unit = { filtersScreen ->
    FiltersScreen(filtersScreen)
}
