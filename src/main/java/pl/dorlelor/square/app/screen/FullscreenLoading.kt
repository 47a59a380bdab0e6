/*
 * Runs a GuardedTask while the screen is shown and reflects its progress through EchoFeature
 * overlays. The caller's content renders only after the task succeeds. loadState writes into a
 * saveable UiState that starts as Loading, and StateView gets separate handlers for loading, error
 * and success.
 */
package pl.dorlelor.square.app.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.error.LocalErrorMapper
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.widget.StateView
import pl.dorlelor.square.ui.widget.UiState
import pl.dorlelor.square.ui.widget.loadState
import pl.dorlelor.square.ui.widget.loader.rememberSaver
import java.util.UUID

@Composable
fun RenderContext.FullscreenLoading(single: GuardedTask, showDismissed: Boolean = true, content: @Composable (data: Unit) -> Unit) {
  // The key is saved across recreation, so LaunchedEffect keeps the same key and does not start
  // the task again after a configuration change.
  val key = rememberSaveable { UUID.randomUUID().toString() }
  val state = rememberSaveable(stateSaver = rememberSaver()) { mutableStateOf<UiState>(UiState.Loading()) }
  val errorMapper = LocalErrorMapper.current

  LaunchedEffect(key) {
    single.loadState(state)
  }

  StateView(
    state.value,
    {
      EchoFeature.updateEcho(this, EchoModel.createLoading())
    },
    { exception ->
      val widget = errorMapper.toErrorWidget(exception)
      // Backing out of the error echo leaves this screen through the host renderer.
      EchoFeature.updateEcho(this, EchoModel.createErrorEcho(widget) { host.renderer.goBack() })
    },
  ) { data ->
    if (showDismissed) EchoFeature.updateEcho(this, EchoModel.createDismissed())
    content(Unit)
  }
}
