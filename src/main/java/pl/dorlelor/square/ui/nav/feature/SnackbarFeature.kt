/*
 * Routes loading and snackbar requests to a SnackbarFeatureRenderer, which hands itself over
 * through setRenderer while it is being built. Each call gets the renderer's SnackbarHandler and
 * passes it the renderer's CoroutineScope, so the handler's work runs in that scope. Every method
 * except getResolver needs setRenderer to have run first. Until then the renderer field is null
 * and the !! throws a NullPointerException.
 */
package pl.dorlelor.square.ui.nav.feature

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.ui.nav.Dismissible
import pl.dorlelor.square.ui.util.error.ErrorMapper
import pl.dorlelor.square.ui.widget.snackbar.SnackbarHandler

/**
 * Runs loading and shows snackbars through the registered SnackbarFeatureRenderer.
 */
class SnackbarFeature(private val resolver: ErrorMapper) : Dismissible {

  /**
   * A later setRenderer call replaces this, so requests go to the most recently registered
   * renderer.
   */
  private var renderer: SnackbarFeatureRenderer? = null

  /**
   * Same as loadWithFlag with skipLoading set to false.
   */
  fun load(
    loadSingle: GuardedTask,
    doOnError: (Exception) -> Unit = {},
    doOnSuccess: (Any?) -> Unit = {},
  ) {
    loadWithFlag(false, loadSingle, doOnError, doOnSuccess)
  }

  /**
   * skipLoading goes as the last argument to SnackbarHandler.load, and its effect is decided
   * there.
   */
  fun loadWithFlag(
    skipLoading: Boolean,
    loadSingle: GuardedTask,
    doOnError: (Exception) -> Unit = {},
    doOnSuccess: (Any?) -> Unit = {}
  ) {
    val renderer = this.renderer!!
    renderer.getSnackbar().load(renderer.getScope(), loadSingle, doOnError, doOnSuccess, skipLoading)
  }

  fun getResolver(): ErrorMapper = resolver

  fun getSnackbar(): SnackbarHandler = renderer!!.getSnackbar()

  fun setRenderer(renderer: SnackbarFeatureRenderer) {
    this.renderer = renderer
  }

  fun showError(error: Exception, onRetrySuccess: (Any?) -> Unit) {
    val renderer = this.renderer!!
    renderer.getSnackbar().handleError(error, renderer.getScope(), onRetrySuccess)
  }

  fun showSnackbarRetry(snackbarModel: SnackbarModel, onRetrySuccess: (Any?) -> Unit) {
    val renderer = this.renderer!!
    // The null fills the handler's third argument, and a successful retry is still reported to
    // onRetrySuccess.
    renderer.getSnackbar().handleErrorModel(
      snackbarModel,
      renderer.getScope(),
      null,
      onRetrySuccess
    )
  }

  fun showSnackbar(snackbarModel: SnackbarModel) {
    val renderer = this.renderer!!
    renderer.getSnackbar().showMessage(snackbarModel, renderer.getScope())
  }

  fun showSnackbarWithAction(
    snackbarModel: SnackbarModel,
    action: (() -> Unit)?,
    onRetry: () -> Unit,
  ) {
    val renderer = this.renderer!!
    // The optional action lambda is passed under the handler's actionLabel parameter.
    renderer.getSnackbar().showMessageWithRetry(
      snackbarModel = snackbarModel,
      scope = renderer.getScope(),
      actionLabel = action,
      onRetry = onRetry,
    )
  }

}
