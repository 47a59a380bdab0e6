/*
 * Turns a security settings response into the security section of the settings list, with fixed
 * rows looked up by type plus two live states: the biometric row and the full row list. map wraps
 * the response's items and statuses in type-keyed lists. securityState then combines the biometric
 * holder's availability and type flows into a flow of the biometric row or null. That flow feeds
 * both the biometric slot and SecurityItemsFlow, which rebuilds header, item rows and status rows
 * on each emission. Both states start from the holder's current values, so the section has content
 * before any flow emits.
 */
package pl.dorlelor.square.app.feature.user.profile.settings.mapper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import pl.dorlelor.square.app.common.domain.createStateFromFlow
import pl.dorlelor.square.app.common.util.widget.lists.TypeResolvingList
import pl.dorlelor.square.app.feature.biometric.domain.BiometricAvailability
import pl.dorlelor.square.app.feature.biometric.domain.BiometricType
import pl.dorlelor.square.app.feature.biometric.service.BiometricStatusHolder
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.settings.domain.SettingsItem
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType
import pl.dorlelor.square.app.feature.settings.domain.security.SectionSecurityResponse
import pl.dorlelor.square.app.feature.user.profile.settings.SettingsList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.ContentIconHeader
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.lib.translations.Translations

object SecuritySectionMapper {
    fun map(
        security: SectionSecurityResponse,
        biometricService: BiometricStatusHolder,
    ): SettingsList.SecuritySection {
        // Null when the response has no item list; then password, pin, authorization and biometric
        // are all null and the row list holds only the header and the status rows.
        val list =
            security.list?.let {
                TypeResolvingList(
                    source = it,
                    typeSelector = SettingsItem::itemType,
                    toItem = SettingsItemMapper::toOptionItem,
                )
            }

        // Unlike the items, statuses are wrapped directly with no null branch.
        val statuses =
            TypeResolvingList(
                source = security.statuses,
                typeSelector = SectionSecurityResponse.SecurityStatus::type,
                toItem = SecurityStatusItemMapper::toOption,
            )

        return securityState(list, statuses, biometricService)
    }

    private fun securityState(
        items: TypeResolvingList<SettingsItem, SettingsItem.SettingsItemType, StatefulListItem>?,
        statuses: TypeResolvingList<SectionSecurityResponse.SecurityStatus, ChannelType, StatefulListItem>,
        biometricService: BiometricStatusHolder,
    ): SettingsList.SecuritySection {
        val header = securityHeader()

        // combine recomputes the row whenever either holder flow changes, once both have produced
        // a value, so availability and type are always judged together.
        val statusFlow =
            combine(
                biometricService.statusFlow,
                biometricService.typeFlow,
            ) { availability, type ->
                biometricItemFor(items, availability, type)
            }

        // Password, pin, authorization and the channel status rows are fixed when the section is
        // mapped; only biometric and items react to the holder.
        return SettingsList.SecuritySection(
            header = header,
            password = items?.findValue(SettingsItem.SettingsItemType.PASSWORD),
            pin = items?.findValue(SettingsItem.SettingsItemType.PIN),
            authorization = items?.findValue(SettingsItem.SettingsItemType.AUTHORIZATION),
            biometric =
                statusFlow.createStateFromFlow(
                    initial =
                        biometricItemFor(
                            items,
                            biometricService.statusFlow.value,
                            biometricService.typeFlow.value,
                        ),
                ),
            info = statuses.findValue(ChannelType.BI),
            massMessage = statuses.findValue(ChannelType.BM),
            transfer = statuses.findValue(ChannelType.BT),
            items = itemsFlow(items, statuses, biometricService, header, statusFlow),
        )
    }

    /**
     * The initial list repeats the order SecurityItemsFlow builds (header, item rows in entry
     * order, then status rows), but gates the biometric row with the holder's current values
     * because the flow has not emitted yet.
     */
    private fun itemsFlow(
        items: TypeResolvingList<SettingsItem, SettingsItem.SettingsItemType, StatefulListItem>?,
        statuses: TypeResolvingList<SectionSecurityResponse.SecurityStatus, ChannelType, StatefulListItem>,
        biometricService: BiometricStatusHolder,
        header: ContentIconHeader,
        statusFlow: Flow<StatefulListItem?>,
    ) = SecurityItemsFlow(
        statusFlow,
        header,
        items,
        statuses,
    ).createStateFromFlow(
        initial =
            buildList {
                add(header)
                if (items != null) {
                    // For entries PASSWORD, BIOMETRIC, PIN with biometrics unavailable, the list
                    // becomes header, password row, pin row, then the status rows.
                    for ((type, item) in items.entries) {
                        when (type) {
                            // The entry's own item is not added here; the gated lookup returns
                            // that same row only when biometrics are usable, else nothing is
                            // added.
                            SettingsItem.SettingsItemType.BIOMETRIC ->
                                biometricItemFor(
                                    items,
                                    biometricService.statusFlow.value,
                                    biometricService.typeFlow.value,
                                )?.let { add(it) }

                            else -> add(item)
                        }
                    }
                }

                // Status rows always come last, after every item row.
                addAll(statuses.values)
            },
    )

    private fun securityHeader() =
        ContentIconHeader(
            image = ImageSource.IconImage(Icon.NavigationIcon.SHIELD_CHECK),
            content = ButtonHeader(Translations.ProfileTranslations.profile.security),
        )

    /**
     * Both checks must pass: AVAILABLE with UNSUPPORTED gives null, as does any availability other
     * than AVAILABLE. When items is null the result is null whatever the holder reports.
     */
    private fun biometricItemFor(
        items: TypeResolvingList<SettingsItem, SettingsItem.SettingsItemType, StatefulListItem>?,
        availability: BiometricAvailability,
        type: BiometricType,
    ): StatefulListItem? =
        if (availability == BiometricAvailability.AVAILABLE &&
            type != BiometricType.UNSUPPORTED
        ) {
            items?.findValue(SettingsItem.SettingsItemType.BIOMETRIC)
        } else {
            null
        }

    // Rebuilds the whole security list each time the biometric item changes.
    private class SecurityItemsFlow(
        private val statusFlow: Flow<StatefulListItem?>,
        private val header: ContentIconHeader,
        private val items: TypeResolvingList<SettingsItem, SettingsItem.SettingsItemType, StatefulListItem>?,
        private val states: TypeResolvingList<SectionSecurityResponse.SecurityStatus, ChannelType, StatefulListItem>,
    ) : Flow<List<Any?>> {
        /**
         * Each collection starts its own collection of statusFlow and emits a freshly built list
         * for every biometric value, including a repeat of the same value.
         */
        override suspend fun collect(collector: FlowCollector<List<Any?>>) {
            statusFlow.collect { biometric ->
                val list =
                    buildList {
                        add(header)
                        if (items != null) {
                            for ((type, item) in items.entries) {
                                when (type) {
                                    // A null biometric value drops the row rather than placing a
                                    // null entry in the list.
                                    SettingsItem.SettingsItemType.BIOMETRIC -> biometric?.let { add(it) }
                                    else -> add(item)
                                }
                            }
                        }
                        addAll(states.values)
                    }

                collector.emit(list)
            }
        }
    }
}

/** The resolving list under the argument names this mapper passes: the source items, their type and the row each maps to. */
private fun <T, K : Any, V> TypeResolvingList(source: List<T>, typeSelector: (T) -> K, toItem: (T) -> V?) =
    TypeResolvingList(items = source, typeResolver = typeSelector, mapper = toItem)

/**
 * Lets this mapper pass the starting value under the name initial.
 */
private fun <T> Flow<T>.createStateFromFlow(initial: T) = createStateFromFlow(initialValue = initial)

/** The icon header with its image under the name this mapper passes. */
private fun ContentIconHeader(image: ImageSource, content: ButtonHeader) = ContentIconHeader(icon = image, content = content)

/** The holder's availability and type flows (getStatusFlow/getTypeFlow) under the names this mapper reads. */
private val BiometricStatusHolder.statusFlow get() = getStatusFlow()
private val BiometricStatusHolder.typeFlow get() = getTypeFlow()
