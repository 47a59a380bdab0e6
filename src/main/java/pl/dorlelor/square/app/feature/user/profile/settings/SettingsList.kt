package pl.dorlelor.square.app.feature.user.profile.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ContentIconHeader
import pl.dorlelor.square.app.widget.lists.header.IconHeader
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionTwinOption
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem

class SettingsList(
    private val dataSection: DataSection?,
    private val secondaryDataSection: DataSection?,
    private val consentsSection: ConsentsSection?,
    private val secondaryConsentsSection: ConsentsSection?,
    val transactionLimits: LimitsSection,
    private val securitySection: SecuritySection?,
    private val languageSection: LanguageSection?,
    private val extraSection: ExtraSection?,
    private val appSection: AppInfoSection?,
    private val interfaceStyle: InterfaceStyleSection,
    val title: String?,
) : ItemsHolder {

    /**
     * This order is the display order: the secondary data and consent sections come before their
     * primary counterparts, and interface style is last. Absent sections stay in the list as null
     * entries, so it always has ten slots whichever sections exist.
     */
    private val sections: List<ItemList?> = listOf(
        secondaryDataSection,
        secondaryConsentsSection,
        dataSection,
        consentsSection,
        transactionLimits,
        securitySection,
        languageSection,
        extraSection,
        appSection,
        interfaceStyle
    )

    /**
     * Returns the same list on every call, and callers must skip its null entries.
     */
    override val items: List<ItemList?> get() = sections

    enum class SectionType { DATA, CONSENTS, LIMITS, SECURITY }

    /**
     * Only items is handed to ItemList. The header, details and the two items are kept as fields
     * and are not added to that list here.
     */
    class DataSection(
        private val header: ContentIconHeader,
        private val details: List<StateProvider>?,
        private val firstItem: StatefulListItem?,
        private val secondItem: StatefulListItem?,
        items: List<StateProvider>,
    ) : ItemList(items, type = "DATA")

    class SecuritySection(
        private val header: ContentIconHeader,
        private val authorizationItem: StatefulListItem?,
        private val channelItem: StatefulListItem?,
        private val passwordItem: StatefulListItem?,
        private val biometry: StateHolder<*>,
        private val pinItem: StatefulListItem?,
        private val externalItem: StatefulListItem?,
        private val blikItem: StatefulListItem?,
        items: StateHolder<*>,
    ) : ItemList(items, title = "SECURITY")

    class ConsentsSection(
        private val header: ContentIconHeader,
        private val firstItem: StatefulListItem?,
        private val secondItem: StatefulListItem?,
        private val thirdItem: StatefulListItem?,
        private val fourthItem: StatefulListItem?,
        items: List<StateProvider>,
    ) : ItemList(items, type = "CONSENTS")

    class LimitsSection(
        private val header: ContentIconHeader,
        val limitsList: List<StateProvider>,
        private val footer: StatefulListItem?,
    ) : ItemList(
        // header, the limits and the optional footer, skipping a missing footer
        buildList<StateProvider?> {
            /**
             * The header comes first and the footer last. With three limits and no footer the
             * section holds four entries; with a footer it holds five.
             */
            add(header)
            addAll(limitsList)
            add(footer)
        }.filterNotNull(),
        type = "LIMITS",
    ) {
        /** The limit accordions, for the settings form's accordion chain. */
        fun accordionItems(): Flow<List<StateProvider>> = flowOf(limitsList.filterIsInstance<StateProvider>())

        // Whether it is expanded is read from the StateHolder passed in, so that state lives
        // outside the accordion. The header's second argument is always null.
        class LimitAccordion(
            title: RichText,
            items: List<StateProvider>,
            isExpanded: StateHolder<*>
        ) : Accordion(
            header = AccordionTextItem(
                title = title,
                null,
            ),
            items = items,
            expandedState = isExpanded,
        )

        /** [LimitAccordion] with the expanded cell under the name the limits mapper passes (opened). */
        companion object {
            fun LimitAccordion(title: RichText, items: List<StateProvider>, opened: StateHolder<*>): LimitAccordion =
                LimitAccordion(title, items, isExpanded = opened)
        }
    }

    /**
     * By default the section shows the header followed by the change-language option, and passing
     * items replaces both.
     */
    class LanguageSection(
        private val header: ContentIconHeader,
        private val changeLanguage: ImageDescriptionTwinOption,
        items: List<ListEntry> = listOf(header, changeLanguage),
    ) : ItemList(items)

    /**
     * A section holding only its header, the same shape as ExtraSection and AppInfoSection.
     */
    class InterfaceStyleSection(
        private val header: IconHeader,
    ) : ItemList(listOf(header))

    class ExtraSection(
        private val header: IconHeader,
    ) : ItemList(listOf(header))

    class AppInfoSection(
        private val header: IconHeader,
    ) : ItemList(listOf(header))

    /** The notifications row's section (the screen mapper's BELL header row), shaped as the sections above. */
    class AboutSection(
        private val header: IconHeader,
    ) : ItemList(listOf(header))

    companion object {
        /**
         * [SecuritySection] under the argument names the security mapper passes. The seven rows are
         * only kept (the section shows items); the three channel statuses (BI, BM, BT) take the
         * channel, external and blik slots in that order.
         */
        fun SecuritySection(
            header: ContentIconHeader,
            password: StatefulListItem?,
            pin: StatefulListItem?,
            authorization: StatefulListItem?,
            biometric: StateHolder<*>,
            info: StatefulListItem?,
            massMessage: StatefulListItem?,
            transfer: StatefulListItem?,
            items: StateHolder<*>,
        ): SecuritySection = SecuritySection(
            header = header,
            authorizationItem = authorization,
            channelItem = info,
            passwordItem = password,
            biometry = biometric,
            pinItem = pin,
            externalItem = massMessage,
            blikItem = transfer,
            items = items,
        )

        /**
         * [DataSection] under the argument names the profile settings mapper passes: the alerts as details, the
         * personal/child/company item and the MIFID item as the two kept items, and the flat list as items.
         */
        fun DataSection(
            header: ContentIconHeader,
            alerts: List<StateProvider>?,
            settings: StatefulListItem?,
            mifid: StatefulListItem?,
            list: List<StateProvider>,
        ): DataSection = DataSection(header, details = alerts, firstItem = settings, secondItem = mifid, items = list)

        /** [LimitsSection] under the argument names the limits mapper passes: the accordions and the BLIK row as footer. */
        fun LimitsSection(
            header: ContentIconHeader,
            accordions: List<StateProvider>,
            blikCta: StatefulListItem?,
        ): LimitsSection = LimitsSection(header, limitsList = accordions, footer = blikCta)

        /** [LanguageSection] with the change-language option under the name the screen mapper passes. */
        fun LanguageSection(header: ContentIconHeader, item: ImageDescriptionTwinOption): LanguageSection =
            LanguageSection(header, changeLanguage = item)
    }
}
