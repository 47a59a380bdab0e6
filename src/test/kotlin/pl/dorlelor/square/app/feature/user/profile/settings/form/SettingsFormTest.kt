/*
 * Builds a SettingsForm from a response whose limit section holds one banking group: BM with the
 * CHANGE permission and BI with none. The response also has a start screen section and
 * notifications, together with Polish as the language and an individual context, and the test
 * reads the resulting settingsList. One test pins which of the ten section slots are empty or
 * filled and what the first row of each list section opens. The other checks how the change
 * permission shapes the two limit rows.
 */
package pl.dorlelor.square.app.feature.user.profile.settings.form

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.presentation.TouchLifecycle
import pl.dorlelor.square.app.feature.biometric.service.BiometricStatusHolder
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.settings.domain.MainSettingsResponse
import pl.dorlelor.square.app.feature.settings.domain.agreement.SectionAgreementResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse.SectionLimitItemResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse.SectionLimitItemResponse.TransactionLimitsResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.TransactionLimitsType
import pl.dorlelor.square.app.feature.settings.domain.startscreen.SectionBeforeResponse
import pl.dorlelor.square.app.feature.settings.domain.startscreen.StartScreenAmountPresentationType
import pl.dorlelor.square.app.feature.settings.language.LanguageModel
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.settings.SettingsList
import pl.dorlelor.square.app.feature.user.profile.settings.interaction.SettingsInteraction
import pl.dorlelor.square.app.widget.ExpandableSectionItem
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.header.IconHeader
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Language

/** Profile settings: the sections in display order, and a limit row that only the change permission makes actionable. */
class SettingsFormTest {

    /**
     * The limit's name is its type's name; with no permitted actions, the permissions list is
     * empty.
     */
    private fun limit(type: TransactionLimitsType, vararg permitted: ActionType) =
        TransactionLimitsResponse(type.name, emptyList(), null, PermittedOperations(permitted.toList()), null, type)

    /**
     * Kept as a field so the start screen row can be checked by identity against this exact model.
     */
    private val startScreen = SectionBeforeResponse(emptyList(), false, false, StartScreenAmountPresentationType.AMOUNT, null, null, null)

    /**
     * primary and security are null, and TouchLifecycle gets an empty block.
     */
    private val list = SettingsForm(
        MainSettingsResponse(
            primary = null,
            agreement = SectionAgreementResponse(null, null),
            limit = SectionLimitResponse(
                listOf(SectionLimitItemResponse(SectionLimitItemResponse.SectionLimitItemType.BANKING,
                    listOf(limit(TransactionLimitsType.BM, ActionType.CHANGE), limit(TransactionLimitsType.BI)))),
                null,
            ),
            security = null,
            startScreen = startScreen,
            notification = MainSettingsResponse.SectionNotificationResponse(emptyList(), true),
        ),
        BiometricStatusHolder(),
        LanguageModel(Language.PL, RichText(RichText.Segment.Plain("Polski")), Icon.NavigationIcon.GLOBE),
        Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true),
        TouchLifecycle { },
        null,
    ).settingsList

    /**
     * Casts the section to an ItemList and its current items to a list, then returns the first
     * row; an empty list throws.
     */
    private fun firstRow(section: Any?) = ((section as pl.dorlelor.square.app.widget.lists.base.ItemList).items.current as List<*>).first()

    @Test
    fun sectionsFollowTheDisplayOrder() {
        val sections = list.items
        // For this response the first four slots are empty.
        assertEquals(listOf(null, null, null, null), sections.take(4))
        // Slot 4 is the form's own transactionLimits object, not a copy.
        assertSame(list.transactionLimits, sections[4])
        // Slot 5 stays empty.
        assertEquals(null, sections[5])
        assertTrue(sections[6] is SettingsList.LanguageSection)
        // The first row of slot 7 wraps the start screen model given to the form.
        assertSame(startScreen, ((firstRow(sections[7]) as IconHeader).id as SettingsInteraction.SectionBefore).model)
        assertSame(SettingsInteraction.NotificationsSelected, (firstRow(sections[8]) as IconHeader).id)
        assertSame(SettingsInteraction.InterfaceStyleSelected, (firstRow(sections[9]) as IconHeader).id)
    }

    @Test
    fun limitRowWithoutTheChangePermissionIsNotActionable() {
        // The single banking group is an Accordion whose content holds one ExpandableSectionItem
        // per limit, in response order: BM then BI.
        val (mobile, internet) = (list.transactionLimits.limitsList.single() as Accordion).content.map { it as ExpandableSectionItem }
        // BM, with the CHANGE permission, is highlighted and opens a TransactionLimit interaction.
        assertTrue(mobile.isHighlighted)
        assertTrue(mobile.id is SettingsInteraction.TransactionLimit)
        assertFalse(internet.isHighlighted)
        // BI, without permissions, gets Placeholder.empty() as its id instead of an interaction.
        assertSame(Placeholder.empty(), internet.id)
    }
}
