/*
 * Supplies the AndroidView factory for the progress display; each call builds a new PercentageView
 * with no attribute set.
 */
package pl.dorlelor.square.ui.view.verification

import android.content.Context
import pl.sylano.offlineliveness.liveness.ui.PercentageView

object ArrowViewFactory : (Context) -> PercentageView {
    override fun invoke(context: Context): PercentageView {
        return createArrow(context)
    }

    private fun createArrow(context: Context): PercentageView {
        return PercentageView(context, null)
    }
}
