/*
 * Maps one SettingsItem to a tappable option row, or to null when its type has no title. The title
 * is translated from the type's enum name, createRedirect then chooses an in-app interaction or an
 * external-service action by redirect type, and the row is built from that interaction, the title
 * and the title's test tag. Both redirect paths throw for data they cannot handle: an inside
 * redirect on an unlisted type, or an outside redirect with no URL.
 */
package pl.dorlelor.square.app.feature.user.profile.settings.mapper

import pl.dorlelor.square.app.feature.external.domain.ResolveTarget
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.settings.domain.RedirectType
import pl.dorlelor.square.app.feature.settings.domain.SettingsItem
import pl.dorlelor.square.app.feature.settings.domain.SettingsItem.SettingsItemType
import pl.dorlelor.square.app.feature.user.profile.settings.interaction.SettingsInteraction
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.lib.translations.Translations.ProfileTranslations

object SettingsItemMapper {

    fun toOptionItem(item: SettingsItem): StatefulListItem? {
        // Returning before the redirect is built means that an untitled type is dropped quietly
        // and never reaches the redirect errors.
        val title = getTitle(item.itemType) ?: return null
        val redirectAction = createRedirect(title, item)
        // The redirect interaction becomes the row's id, and the title's test tag becomes its
        // state.
        return StatefulListItem(
            action = redirectAction,
            null,
            title = title,
            state = title.testTag,
        )
    }

    /**
     * The when is exhaustive over the redirect type, and the title is used only by the outside
     * path, where it names the service.
     */
    private fun createRedirect(title: RichText, item: SettingsItem): SettingsInteraction {
        return when (item.redirectType) {
            RedirectType.INSIDE -> createInsideRedirect(item)
            RedirectType.OUTSIDE -> createOutsideRedirect(item, title)
        }
    }

    /**
     * Any type not listed throws IllegalStateException, so an inside redirect on another type
     * aborts the mapping.
     */
    private fun createInsideRedirect(item: SettingsItem): SettingsInteraction {
        return when (item.itemType) {
            SettingsItemType.MARKETING -> SettingsInteraction.OpenMarketing
            SettingsItemType.AUTHORIZATION -> SettingsInteraction.OpenAuthorization
            SettingsItemType.INSIDE_MARKETING_GROUP -> SettingsInteraction.OpenInsideMarketingGroup
            SettingsItemType.PASSWORD -> SettingsInteraction.OpenPassword
            SettingsItemType.BIOMETRIC -> SettingsInteraction.OpenBiometric
            SettingsItemType.PIN -> SettingsInteraction.OpenPin
            SettingsItemType.IMAGE_PROCESSING -> SettingsInteraction.OpenImageProcessing
            SettingsItemType.OUTSIDE_MARKETING_GROUP -> SettingsInteraction.ThirdPartyConsents
            // Both questionnaire types open the same interaction.
            SettingsItemType.PERSONAL_MIFID, SettingsItemType.COMPANY_MIFID -> SettingsInteraction.MifidQuestionnaire
            else -> error("Unsupported internal redirection.")
        }
    }

    private fun createOutsideRedirect(item: SettingsItem, title: RichText): SettingsInteraction {
        // checkNotNull throws IllegalStateException with this message when redirectUrl is null.
        // Otherwise the URL becomes a path target, and the row title becomes the service name.
        return checkNotNull(item.redirectUrl) { "Missing url for outside redirection." }
            .let { url ->
                SettingsInteraction.ModelAction(
                    action = ExternalServicePresentationModel(
                        name = title,
                        target = ResolveTarget.PathTarget(url),
                    ),
                )
            }
    }

    /**
     * Only the listed types get a title, keyed by their enum name (for example "PIN"), and every
     * other type gives null, which makes toOptionItem return null.
     */
    private fun getTitle(type: SettingsItemType): RichText? {
        return when (type) {
            SettingsItemType.PERSONAL,
            SettingsItemType.CHILD,
            SettingsItemType.COMPANY,
            SettingsItemType.PERSONAL_MIFID,
            SettingsItemType.COMPANY_MIFID,
            SettingsItemType.BIOMETRIC,
            SettingsItemType.PASSWORD,
            SettingsItemType.PIN,
            SettingsItemType.MARKETING,
            SettingsItemType.AUTHORIZATION,
            SettingsItemType.INSIDE_MARKETING_GROUP,
            SettingsItemType.OUTSIDE_MARKETING_GROUP,
            SettingsItemType.IMAGE_PROCESSING,
            -> ProfileTranslations.profile.settingsItemType.translate(type.name)
            else -> null
        }
    }
}

/** The row under the argument names this mapper passes: the interaction is the row's id, the state its test tag. */
private fun StatefulListItem(action: IdentifiablePlaceholder, value: RichText?, title: RichText, state: String) =
    StatefulListItem(id = action, value = value, title = title, testTag = state)

/** The external service under the argument name this mapper passes for its source. */
private fun ExternalServicePresentationModel(name: RichText, target: ResolveTarget) =
    ExternalServicePresentationModel(name, externalServicePresentationSourceType = target)
