package pl.dorlelor.square.app.feature.user.profile.context

import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.SegmentMode
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.selection.SelectionControl
import pl.dorlelor.square.app.common.domain.stateOf
import pl.dorlelor.square.app.di.scope.UserProfileScope
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.user.profile.context.interaction.ContextAction
import pl.dorlelor.square.app.feature.user.profile.context.mapper.ProfileContextItemMapper
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.IconTextButtonItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.button.Button.ButtonStyle
import pl.dorlelor.square.app.widget.lists.button.ButtonGroup
import pl.dorlelor.square.app.widget.lists.row.FlaggedDescriptionRow
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.app.widget.lists.selection.CheckboxListItem as CheckboxItem
import pl.dorlelor.square.app.widget.lists.selection.CheckboxListItem
import pl.dorlelor.square.lib.translations.Translations.ProfileTranslations
import pl.dorlelor.square.lib.translations.profile.ContextTranslations
import pl.dorlelor.square.lib.translations.profile.HomeTranslations

/**
 * currentContext decides which row is checked and is handed to every selector. appVersion and
 * osVersion are only inserted into translated text. configuration is read solely for its debug
 * flag.
 */
class ContextListPresenter(
    private val configuration: AppConfiguration2,
    private val sessionScope: UserProfileScope,
    private val currentContext: Context,
    private val appVersion: String,
    private val osVersion: String,
) {

    /**
     * The rows are built once and wrapped in stateOf. The footer holder may contain null when
     * buildSelectionButton offers no button.
     */
    fun buildState(
        selectionModeMapper: ProfileContextItemMapper,
        enableEditMode: Boolean
    ): ProfileContextList {
        val items = buildItems(selectionModeMapper, enableEditMode)

        return ProfileContextList(
            items = stateOf(items),
            footerButton = stateOf(buildSelectionButton(selectionModeMapper, enableEditMode)),
            appVersion = SpacedDescriptionRow(
                title = ProfileTranslations.profile().appVersion(appVersion),
                margin = ListItemSpacing.presetMarginWide(),
            ),
            systemVersion = SpacedDescriptionRow(
                title = ProfileTranslations.profile().systemVersion(osVersion),
                margin = ListItemSpacing.presetMarginWide(),
            ),
            copyright = FlaggedDescriptionRow(
                title = ProfileTranslations.profile().copyright(),
            ),
            scanQrCode = IconTextButtonItem(
                icon = ImageSource.IconImage(Icon.ServiceIcon.QR_CODE),
                title = ProfileTranslations.profile().scanQrCodeTitle(),
                button = Button(
                    text = ProfileTranslations.profile().scanQrCodeButton(),
                    value = ContextAction.ScanQrCode,
                    buttonStyle = ButtonStyle.link(),
                ),
                spacing = ListItemSpacing.presetInsetStart(),
            ),
            buttons = createButtons(),
        )
    }

    /**
     * Returns null in two cases: when at most one context permits MARK_AS_FAVOURITE (including
     * none at all), or when the mapper has no text for the current mode. For example, one
     * favourite-capable context out of three gives a count of 1, so there is no button.
     */
    fun buildSelectionButton(
        selectionModeMapper: ProfileContextItemMapper,
        enableEditMode: Boolean
    ): ButtonGroup? {
        // The selection mode is offered only when more than one context can be marked as favourite
        val favouriteCount = sessionScope
            .contextProvider()
            .contexts()
            .count { context -> ActionType.MARK_AS_FAVOURITE in context.actions }
        if (favouriteCount <= 1) return null

        // The button text depends on enableEditMode, so the same button can read differently in
        // edit mode.
        return selectionModeMapper.selectionButtonText(enableEditMode)
            ?.let {
                // A single centred link-style button that sends SelectionMode.
                ButtonGroup.center(
                    Button(
                        text = it,
                        value = ContextAction.SelectionMode,
                        buttonStyle = ButtonStyle.link(),
                    )
                )
            }
    }

    /**
     * Splits the contexts into CHILD ones and all the others, then builds one row per other
     * context. For example, [INDIVIDUAL, CHILD c1, COMPANY] gives INDIVIDUAL with children [c1]
     * and COMPANY with none. With no INDIVIDUAL context, child contexts appear nowhere. With two
     * INDIVIDUAL contexts, each one lists every child.
     */
    fun buildItems(
        selectionModeMapper: ProfileContextItemMapper,
        enableEditMode: Boolean,
    ): List<CheckboxListItem> {
        val list = sessionScope
            .contextProvider()
            .contexts()

        // filter keeps the provider's order, which becomes the order of the children under an
        // INDIVIDUAL row.
        val childContexts = list
            .filter { context -> context.type == ContextType.CHILD }

        // Removes each context equal to one in childContexts and leaves the candidates for
        // top-level rows in provider order.
        val listContexts = list
            .filter { context -> context !in childContexts }

        // sortedWith is stable, so only the checked state reorders rows. For example, [A
        // unchecked, B checked, C unchecked] becomes [B, A, C].
        return listContexts
            .map { context ->
                buildSelectionList(
                    context = context,
                    db = if (context.type == ContextType.INDIVIDUAL) childContexts else listOf(),
                    selectionModeMapper = selectionModeMapper,
                    enableEditMode = enableEditMode,
                )
            }
            .sortedWith(CheckedFirstComparator())
    }

    /**
     * Builds a top-level row. Its checked flag, set below, is what CheckedFirstComparator sorts
     * on. db holds the children to nest, which is empty for any type other than INDIVIDUAL.
     */
    private fun buildSelectionList(
        context: Context,
        db: List<Context>,
        selectionModeMapper: ProfileContextItemMapper,
        enableEditMode: Boolean,
    ): CheckboxListItem {
        // The name joins the context tab's translation key, fullName and type name with
        // underscores; with key K, fullName X and type OWNER it is K_X_OWNER. Two contexts with
        // the same fullName and type therefore get the same name.
        val name = ProfileTranslations.profile().tabs().context().key() +
            "_" + context.fullName +
            "_" + context.type.name
        // The label receives the edit-mode flag, while the selector uses mapCurrentSelection with
        // currentContext.
        return CheckboxListItem(
            label = selectionModeMapper.groupLabel(
                context = context,
                name = name,
                isEditModeEnabled = enableEditMode,
            ),
            icon = ImageSource.IconImage(
                icon = toPresentationType(context.type)
            ),
            title = toTitle(context.type),
            children = db
                .map { context ->
                    buildItem(context, selectionModeMapper)
                },
            value = ContextAction.Select(
                context = context,
            ),
            isEnabled = context.access,
            selector = selectionModeMapper.groupSelector(
                currentContext = currentContext,
                context = context,
                name = name,
            ),
            margin = ListItemSpacing.presetInsetStart(),
            // Checked when this context or one of its children is the current one
            isChecked = stateOf(
                context.id == currentContext.id ||
                    db.any { child -> child.id == currentContext.id }
            ),
        )
    }

    /**
     * A child row gets no icon, no children and no checked flag. Its label comes from
     * createSubtitle without the edit-mode flag, and its selector from mapFavouriteSelection.
     */
    private fun buildItem(
        context: Context,
        selectionModeMapper: ProfileContextItemMapper,
    ): CheckboxItem {
        // Built the same way as in buildSelectionList, so a parent and a child that share fullName
        // and type share a name.
        val name = ProfileTranslations.profile().tabs().context().key() +
            "_" + context.fullName +
            "_" + context.type.name
        return CheckboxItem(
            label = selectionModeMapper.itemLabel(context, name),
            title = toTitle(context.type),
            value = ContextAction.Select(
                context = context,
            ),
            isEnabled = context.access,
            selector = selectionModeMapper.itemSelector(currentContext = currentContext, context = context, name = name),
            margin = ListItemSpacing.presetNoDividerLarge()
        )
    }

    /**
     * Logout is always present. deleteData is null unless configuration.isDebug is true: takeIf
     * returns null on false, and let then never runs.
     */
    private fun createButtons(): ProfileContextList.ContextButtons {
        return ProfileContextList.ContextButtons(
            logout = Button(
                text = ProfileTranslations.profile().logout(),
                value = ContextAction.Logout,
                buttonStyle = ButtonStyle.primaryInverted(),
            ),
            deleteData = configuration
                .isDebug
                .takeIf { it }
                ?.let {
                    // Uses the same inverted primary style as logout but sends ClearCache.
                    Button(
                        text = ProfileTranslations.profile().deleteData(),
                        value = ContextAction.ClearCache,
                        buttonStyle = ButtonStyle.primaryInverted(),
                    )
                },
        )
    }

    /**
     * Orders checked rows before unchecked ones and reads each row's checked state at the moment
     * of comparison.
     */
    class CheckedFirstComparator : Comparator<CheckboxListItem> {

        override fun compare(o1: CheckboxListItem, o2: CheckboxListItem): Int {
            // The flags are negated because false sorts before true: a checked row maps to false
            // and comes first. Rows with equal flags compare as 0.
            return compareValues(
                !o1.isChecked.value,
                !o2.isChecked.value,
            )
        }
    }

    /**
     * Mappings that need no presenter state, so callers can use them without an instance.
     */
    companion object {

        /**
         * Only OWNER, COOWNER and COMPANY have their own icons. INDIVIDUAL, PROXY and CHILD fall
         * to the else branch and show the owner icon.
         */
        fun toPresentationType(type: ContextType): Icon.ServiceIcon = when (type) {
            ContextType.OWNER -> Icon.ServiceIcon.CONTEXT_OWNER
            ContextType.COOWNER -> Icon.ServiceIcon.CONTEXT_COOWNER
            ContextType.COMPANY -> Icon.ServiceIcon.CONTEXT_COMPANY
            else -> Icon.ServiceIcon.CONTEXT_OWNER
        }

        /**
         * No else branch: all six types are listed, so adding a ContextType breaks compilation
         * here until it has a title.
         */
        fun toTitle(type: ContextType): RichText = when (type) {
            ContextType.INDIVIDUAL -> ProfileTranslations.contexts().types().individual()
            ContextType.OWNER -> ProfileTranslations.contexts().types().owner()
            ContextType.COOWNER -> ProfileTranslations.contexts().types().coowner()
            ContextType.PROXY -> ProfileTranslations.contexts().types().proxy()
            ContextType.COMPANY -> ProfileTranslations.contexts().types().company()
            ContextType.CHILD -> ProfileTranslations.contexts().types().child()
        }
    }
}

/** The session's contexts: the user profile holds them, with their functionalities. */
private fun UserProfileScope.contextProvider(): UserProfile = userProfile
/**
 * The property is read on each call rather than kept by the presenter.
 */
private fun UserProfile.contexts(): List<Context> = enrichedContexts

/** The operations the context permits. */
private val Context.actions: List<ActionType> get() = permittedOperations

/** A context's identity is its hash, as the context mappers compare them. */
private val Context.id: String get() = hash

/** The context mapper's texts and controls under the names this presenter calls: the empty-state text is the selection button's. */
private fun ProfileContextItemMapper.selectionButtonText(enableEditMode: Boolean): RichText? = createEmptyState(enableEditMode)
/**
 * Only top-level labels receive the edit-mode flag, so only those rows' text can change with edit
 * mode.
 */
private fun ProfileContextItemMapper.groupLabel(context: Context, name: String, isEditModeEnabled: Boolean): RichText =
    createContextItem(context, name, isEditModeEnabled)
/**
 * Top-level rows' selection control comes from mapCurrentSelection, children's from
 * mapFavouriteSelection below.
 */
private fun ProfileContextItemMapper.groupSelector(currentContext: Context, context: Context, name: String): SelectionControl? =
    mapCurrentSelection(currentContext, context, name)
/**
 * A child's label is the mapper's subtitle, built from the context and the name only.
 */
private fun ProfileContextItemMapper.itemLabel(context: Context, name: String): RichText = createSubtitle(context, name)
private fun ProfileContextItemMapper.itemSelector(currentContext: Context, context: Context, name: String): SelectionControl? =
    mapFavouriteSelection(currentContext, context, name)

/** A button under the names this presenter passes: its text, the action it sends as value, and its style. */
private fun Button(text: RichText, value: Placeholder, buttonStyle: ButtonStyle) = Button(style = buttonStyle, text = text, action = value)

/** The rows under the names this presenter passes. */
private fun SpacedDescriptionRow(title: RichText, margin: ListItemSpacing) = SpacedDescriptionRow(description = title, spacing = margin)
private fun FlaggedDescriptionRow(title: RichText) = FlaggedDescriptionRow(description = title)
/**
 * The row's description is the title passed in, with the button and spacing passed through
 * unchanged.
 */
private fun IconTextButtonItem(icon: ImageSource, title: RichText, button: Button, spacing: ListItemSpacing) =
    IconTextButtonItem(icon = icon, description = title, button = button, spacing = spacing)

/**
 * A context row under the names this presenter passes: the label as its text, the type as subtitle, the action as click
 * id, the context's segment mode (its theme) as extra, the selector as the border control and the margin as spacing.
 */
private fun CheckboxListItem(
    label: RichText,
    icon: ImageSource.IconImage,
    title: RichText,
    children: List<StateProvider>,
    value: Placeholder,
    isEnabled: SegmentMode,
    selector: SelectionControl?,
    margin: ListItemSpacing,
    isChecked: StateHolder<Boolean>,
) = CheckboxListItem(
    text = label,
    media = icon,
    subtitle = title,
    children = children,
    clickId = value,
    extra = isEnabled,
    borderBehaviour = selector,
    spacing = margin,
    isChecked = isChecked,
)

/**
 * A child context's item: a context row without icon and children (the resolvers read a child's click id and selection
 * control as a row's), under the names this presenter passes.
 */
private fun CheckboxItem(
    label: RichText,
    title: RichText,
    value: Placeholder,
    isEnabled: SegmentMode,
    selector: SelectionControl?,
    margin: ListItemSpacing,
): CheckboxItem = CheckboxListItem(
    text = label,
    media = null,
    subtitle = title,
    clickId = value,
    extra = isEnabled,
    borderBehaviour = selector,
    spacing = margin,
)

/**
 * The profile screen's texts under the names this presenter reads: the versions, the groups header (after the login QR
 * row, before the contexts), the login QR row's title and button, and the logout and clear-data buttons.
 */
private fun HomeTranslations.appVersion(version: String): RichText = applicationVersion(version)
private fun HomeTranslations.copyright(): RichText = groupsHeader
private fun HomeTranslations.scanQrCodeTitle(): RichText = loginQr
private fun HomeTranslations.scanQrCodeButton(): RichText = qrScan
private fun HomeTranslations.logout(): RichText = logoutButton
/**
 * Read only by the debug-only delete button in createButtons.
 */
private fun HomeTranslations.deleteData(): RichText = logoutAndClearButton

/** The context type names (profile.context names). */
private fun ContextTranslations.types(): ContextTranslations.NamesTranslations = namesGroup
/**
 * These six getters each feed one branch of toTitle.
 */
private fun ContextTranslations.NamesTranslations.individual() = getIndividual()
private fun ContextTranslations.NamesTranslations.owner() = getOwner()
private fun ContextTranslations.NamesTranslations.coowner() = getCoowner()
private fun ContextTranslations.NamesTranslations.proxy() = getProxy()
private fun ContextTranslations.NamesTranslations.company() = getCompany()
private fun ContextTranslations.NamesTranslations.child() = getChild()
