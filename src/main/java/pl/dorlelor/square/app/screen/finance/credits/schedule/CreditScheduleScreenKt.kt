/*
 * Shows a credit schedule and opens its PDFs. navigateToCreditSchedule pushes the screen with
 * CreditScheduleNavOptions and the shared render lambda, which calls CreditScheduleScreen. That
 * screen sets the toolbar title and lets SkeletonLoading show the skeleton until the content
 * arrives. A click on an item goes through openPdf, which asks the contract for an action and
 * navigates to the PDF reader only when the action is OpenPdf.
 */
package pl.dorlelor.square.app.screen.finance.credits.schedule

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.credit.presentation.schedule.ScheduleAction
import pl.dorlelor.square.app.feature.credit.presentation.schedule.ScheduleContent
import pl.dorlelor.square.app.feature.credit.presentation.schedule.ScheduleContract
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.widget.credit.schedule.CreditScheduleScreenContent
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
internal fun CreditScheduleScreen(
    context: RenderContext,
    scheduleContract: ScheduleContract,
) {
    setupTitle(
        renderContext = context,
        title = scheduleContract.toolbar,
    )

    SkeletonLoading(
        renderContext = context,
        single = scheduleContract.content,
        content = { content ->
            CreditScheduleScreenContent(
                model = content as ScheduleContent,
                onClickListener = remember(context, scheduleContract) {
                    { placeholder: Any -> openPdf(scheduleContract, placeholder as Placeholder, context) }
                },
            )
        },
        skeleton = CreditScheduleComposables.widgetLambda,
    )
}

private fun openPdf(
    scheduleContract: ScheduleContract,
    placeholder: Placeholder,
    context: RenderContext,
) {
    when (val presenter = scheduleContract.createPresenter(placeholder)) {
        // Idle means the contract has nothing to open for this placeholder, so the click is
        // ignored.
        ScheduleAction.Idle -> Unit
        is ScheduleAction.OpenPdf -> context.navigateToPdfReader(presenter.pdfReaderPresentation)
    }
}

fun RenderContext.navigateToCreditSchedule(
    presentation: ScheduleContract,
) {
    renderWithOptions(
        options = NavOptions(CreditScheduleNavOptions),
        content = render(
            presentation = presentation,
            content = CreditScheduleComposables.renderLambda,
        ),
    )
}
