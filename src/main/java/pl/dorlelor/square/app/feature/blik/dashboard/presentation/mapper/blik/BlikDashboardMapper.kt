/*
 * Builds the displayed code item from fetched ticket data: a progress ring, the spaced code, an
 * optional copy button and a time-left label. toBlikModel reads the current instant from the
 * injected DateTimeProvider through the progress and remainingSeconds helpers. Each call therefore
 * captures values for that moment only. The companion formatters need no instance and are reused
 * by createTicketInfo. The class exposes the DashboardBlikMapper interface by delegating it to the
 * mapper passed in.
 */
package pl.dorlelor.square.app.feature.blik.dashboard.presentation.mapper.blik

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.util.StringCleaner
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardAction
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.utils.progress
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.utils.remainingSeconds
import pl.dorlelor.square.app.feature.blik.domain.ticket.BlikGetTicketResponse
import pl.dorlelor.square.app.feature.blik.usecase.BlikTicketData
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.blik.BlikCodeItem
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.app.widget.progress.CircleProgress
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class BlikDashboardMapper(
    blockedBlikMapper: DashboardBlikMapper,
    private val dateTimeProvider: DateTimeProvider,
) : DashboardBlikMapper by blockedBlikMapper {

    fun toBlikModel(blikTicketData: BlikTicketData): BlikCodeItem {
        // The copy button cell holds null when copying is disabled, because createTicketInfo
        // returns null in that case.
        return BlikCodeItem(
            progress = CircleProgress(
                status = FlowFactory.createReadOnlyCell(CircleProgress.CircleProgressState.ACTIVE),
                progress = FlowFactory.createReadOnlyCell(blikTicketData.progress(dateTimeProvider).toFloat())
            ),
            header = Translations.Current.strings().blikDashboard().header(),
            code = FlowFactory.createReadOnlyCell(TextNodeFactory.createPlainText(formatCode(blikTicketData.response.ticket), "blik.dashboard.code")),
            copyCodeButton = FlowFactory.createReadOnlyCell(createTicketInfo(blikTicketData.response)),
            codeTimer = FlowFactory.createReadOnlyCell(formatTimeLeft(blikTicketData.remainingSeconds(dateTimeProvider).inWholeSeconds)),
            row = SpacedDescriptionRow(
                description = Translations.Current.strings().blikDashboard().codeDescription(),
            )
        )
    }

    companion object {

        /**
         * Picks a label by the seconds left, for example 0 gives the expired text, 45 gives a
         * seconds label of "45", and 125 gives minutes "2" and seconds "5". With 3725 the
         * components are 1 h, 2 min, 5 s, and the label shows only 2 and 5.
         */
        fun formatTimeLeft(timeLeft: Long): RichText {
            return when {
                // Only exactly zero lands here. remainingSeconds clamps at zero, so an expired
                // ticket reaches this branch.
                timeLeft == 0L -> {
                    Translations.Current.strings().general().timeExpired()
                }
                // From toBlikModel this branch receives 1 to 59.
                timeLeft < 60 -> {
                    Translations.Current.strings().blikDashboard().secondsLeft(timeLeft.toString())
                }
                else -> {
                    // minutes and seconds components, not total minutes
                    val parts = timeLeft.toDuration(DurationUnit.SECONDS).toComponents { _, _, minutes, seconds, _ ->
                        minutes to seconds
                    }

                    Translations.Current.strings().blikDashboard().minutesSecondsLeft(
                        minutes = parts.first.toString(),
                        seconds = parts.second.toString()
                    )
                }
            }
        }

        /**
         * Strips whitespace and then puts one space at the middle index: "123 456" becomes
         * "123456", then "123 456". With odd lengths the shorter half comes first, so "12345"
         * becomes "12 345".
         */
        fun formatCode(code: String): String {
            return StringCleaner.removeWhitespace(code).let { sbText ->
                StringBuilder(sbText).apply {
                    insert(sbText.length / 2, " ")
                }.toString()
            }
        }

        /**
         * Chooses the status text by the response's isCopyingEnabled flag and always pairs it with
         * the Dismiss action.
         */
        fun createStatusInfo(blikGetTicketResponse: BlikTicketData):  TextAction {
            return TextAction(
                text = if (blikGetTicketResponse.response.isCopyingEnabled) {
                    Translations.Current.strings().blikDashboard().copyableStatus()
                } else  {
                    Translations.Current.strings().blikDashboard().notCopyableStatus()
                },
                action = DashboardAction.Dismiss,
            )
        }
    }

    /**
     * The copy action carries the code in the same spaced form produced by formatCode and shown on
     * screen.
     */
    private fun createTicketInfo(response: BlikGetTicketResponse): TextAction? {
        return when {
            response.isCopyingEnabled -> {
                TextAction(
                    text = Translations.Current.strings().blikDashboard().copyCode(),
                    action = DashboardAction.CopyBlikTicket(formatCode(response.ticket))
                )
            }
            else -> {
                null
            }
        }
    }
}
