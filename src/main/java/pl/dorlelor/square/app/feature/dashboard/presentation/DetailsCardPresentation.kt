/*
 * Describes a two-sided detail card as immutable data. The front holds a title, a subtitle, up to
 * two optional lines and an optional time section, and the back holds optional key-value rows and
 * a required protection range. Each side holds its own switch-card button model. TimeSection is
 * either a day counter or a protection range: the front accepts either or none, and the back
 * accepts only a ProtectionRange. Companion functions build these types from differently named
 * parameters.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation

import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

class DetailsCardPresentation(
    val id: Placeholder,
    val front: Front,
    val back: Back,
    val testTag: String
) {

    data class Front(
        val switchCardButtonModel: ContentDescriptorModel,
        val title: RichText,
        val subtitle: RichText,
        val firstLine: RichText?,
        val secondLine: RichText?,
        val timeSection: TimeSection?
    )

    data class Back(
        val switchCardButtonModel: ContentDescriptorModel,
        val title: RichText,
        val subtitle: RichText?,
        val variant: KeyValue?,
        val status: KeyValue?,
        val policyNumber: KeyValue?,
        val protectionRange: TimeSection.ProtectionRange
    )

    sealed class TimeSection {
        data class Counter(
            val header: RichText,
            val daysNumber: List<RichText>,
            val tailing: RichText
        ) : TimeSection()

        /**
         * Both ends are nullable, so a range may have only a start, only an end, or neither.
         */
        data class ProtectionRange(
            val start: KeyValue?,
            val end: KeyValue?
        ) : TimeSection()

        /** The counter in the names InsuranceDashboardMapper builds it by: the day digits and the text after them. */
        companion object {
            /**
             * The named arguments match only the constructor's parameter names, so this builds the
             * data class instead of calling this function again.
             */
            fun Counter(header: RichText, numberCharList: List<RichText>, footer: RichText): TimeSection.Counter =
                TimeSection.Counter(header = header, daysNumber = numberCharList, tailing = footer)
        }
    }

    /**
     * A single label and value pair, used for the back's variant, status and policy number rows
     * and for the ends of a protection range.
     */
    data class KeyValue(
        val name: RichText,
        val value: RichText
    )

    /** The card sides in the names InsuranceDashboardMapper builds them by (switchCardButton, firstRow, secondRow). */
    companion object {
        fun Front(
            switchCardButton: ContentDescriptorModel,
            title: RichText,
            subtitle: RichText,
            firstRow: RichText?,
            secondRow: RichText?,
            timeSection: TimeSection?,
        ): Front = Front(
            switchCardButtonModel = switchCardButton,
            title = title,
            subtitle = subtitle,
            firstLine = firstRow,
            secondLine = secondRow,
            timeSection = timeSection,
        )

        /**
         * As in Front, the named arguments select the Back constructor, and every parameter except
         * switchCardButton keeps its name.
         */
        fun Back(
            switchCardButton: ContentDescriptorModel,
            title: RichText,
            subtitle: RichText?,
            variant: KeyValue?,
            status: KeyValue?,
            policyNumber: KeyValue?,
            protectionRange: TimeSection.ProtectionRange,
        ): Back = Back(
            switchCardButtonModel = switchCardButton,
            title = title,
            subtitle = subtitle,
            variant = variant,
            status = status,
            policyNumber = policyNumber,
            protectionRange = protectionRange,
        )
    }
}
