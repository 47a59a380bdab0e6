package pl.dorlelor.square.app.feature.migration

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.mutableStateOf
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.di.AppPresentationFactory
import pl.dorlelor.square.app.feature.activation.migration.LegacyAppProfile
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.start.domain.StartScreenUseCase
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.ListRowDescriptionModel
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.app.widget.lists.selection.CheckboxListItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionControl
import pl.dorlelor.square.lib.translations.Translations

class MigrationPresenter(
    private val mobileProfileRepository: MobileProfileDataSource,
    private val migrateLegacyAppProfilesUseCase: LegacyProfileMigrator,
    private val appPresentationFactory: AppPresentationFactory,
    private val loadStartScreenStateUseCase: StartScreenUseCase
) : BasePresentation(), MigrationScreen2 {

    /**
     * Assigned only inside the strings getter, so createPresenter throws if it runs before strings
     * has been read once.
     */
    private lateinit var radioButtonBridge: CheckboxGroupBridge

    override fun createPresenter(entity: Placeholder): MigrationStep {
        return when (entity) {
            MigrationAction -> {
                MigrationStep.Destination(GuardedTask {
                    // Uses only the first value of the current selection; throws
                    // IllegalArgumentException when no profile is selected.
                    val selectedProfile: LegacyAppProfile = requireNotNull(
                        radioButtonBridge
                            .selectedValue() as LegacyAppProfile?
                    )

                    // The migration must finish before the start screen state is loaded, so that
                    // the load sees the migrated profile.
                    migrateLegacyAppProfilesUseCase.migrateLegacyProfile(selectedProfile)

                    loadStartScreenStateUseCase()

                    appPresentationFactory.createStartPresentation()
                })
            }

            else ->  MigrationStep.Finished
        }
    }

    override val strings: GuardedTask
        get() = GuardedTask {
            // Throws IllegalArgumentException with this message if clearProfile returns null.
            val currentLegacyAppProfile = requireNotNull(mobileProfileRepository.clearProfile()) {
                "something bad have happened, in this presentation legacy profil shouldn't be null"
            }

            // After sorting, index 0 is a recent profile whenever one exists, and only index 0
            // starts enabled.
            val profileChoices: List<CheckboxBridge> = currentLegacyAppProfile
                .sortedWith(ProfileRecencyComparator())
                .mapIndexed { index, legacyProfile ->
                    // Emits the profile whenever its radio button is toggled
                    val localProfileContext = MutableSharedFlow<LegacyAppProfile>(0, 1, BufferOverflow.DROP_OLDEST)
                    // The flow has no replay and one buffer slot with DROP_OLDEST, so tryEmit on
                    // toggle never fails and only the latest toggle is kept for a slow collector.
                    CheckboxBridge<LegacyAppProfile>(
                        data = legacyProfile,
                        valueFlow = localProfileContext,
                        initialBooleanValue = false,
                        checkboxModelProvider = { profile ->
                            val currentString = Translations.MigrationTranslations
                            val radioButtonIdentifier = "${currentString.screen().prefix().text()}_${legacyProfile.getName()}"
                            val enabledObservable = mutableStateOf(index == 0)

                            CheckboxListItem(
                                text = TextNodeFactory.createPlainText(text = profile.getName(), prefix = radioButtonIdentifier),
                                media = ImageSource.IconImage(Icon.ServiceIcon.ADRESSBOOK),
                                subtitle = if (profile.isRecent()) {
                                    // Recent profiles show the selected label; the others show the
                                    // prefix text.
                                    currentString.screen().selectedLabel()
                                } else {
                                    currentString.screen().prefix()
                                },
                                borderBehaviour = SelectionControl.RadioButtonSelection(enabledObservable, radioButtonIdentifier),
                                enabled = enabledObservable,
                                onToggle = {
                                    localProfileContext.tryEmit(profile)
                                }
                            )
                        },
                        duplexFlowConnector = lifecycle.newChangeNotifier()
                    )
                }

            // Rebuilt and reassigned on every read of strings, so createPresenter reads the bridge
            // from the latest read.
            radioButtonBridge = CheckboxGroupBridge<LegacyAppProfile>(
                checkboxes = profileChoices,
                updater = lifecycle.newChangeNotifier()
            )
            MigrationScreen(
                title = Translations.MigrationTranslations.screen().title(),
                header = ListRowDescriptionModel(phrase = Translations.MigrationTranslations.screen().header()),
                description = SpacedDescriptionRow(description = Translations.MigrationTranslations.screen().description()),
                radioButtons = radioButtonBridge.checkboxes,
                actionModel = Button(
                    style = Button.ButtonStyle.defaultStyle(),
                    text = Translations.MigrationTranslations.screen().proceed(),
                    onClick = MigrationAction
                )
            )
        }

    /**
     * Because sortedWith is stable, profiles with equal recency keep their input order.
     */
    class ProfileRecencyComparator : Comparator<LegacyAppProfile> {
        /**
         * The arguments are swapped because false sorts before true, which puts recent first. For
         * example, [A (not recent), B (recent)] becomes [B, A].
         */
        override fun compare(o1: LegacyAppProfile, o2: LegacyAppProfile): Int {
            // Recent profiles come first
            return compareValues(o2.isRecent(), o1.isRecent())
        }
    }
}

// The form's parts under the argument names this presenter builds them with.

/**
 * A profile's radio box: [data] is its profile, [valueFlow] the taps, [initialBooleanValue] the bridge's enabled flag
 * (false: a tap always checks the box, as the single-choice forms build their boxes), [checkboxModelProvider] its row.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> CheckboxBridge(
    data: T,
    valueFlow: MutableSharedFlow<T>,
    initialBooleanValue: Boolean,
    checkboxModelProvider: (T) -> pl.dorlelor.square.app.widget.lists.selection.SelectionItem,
    duplexFlowConnector: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = CheckboxBridge(
    data,
    valueFlow as MutableSharedFlow<Placeholder>,
    initialBooleanValue,
    { checkboxModelProvider(it as T) },
    duplexFlowConnector,
)

/** The profiles' group: checking one box unchecks the others. */
@Suppress("UNUSED_PARAMETER")
private fun <T> CheckboxGroupBridge(
    checkboxes: List<CheckboxBridge>,
    updater: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = CheckboxGroupBridge(checkboxBridges = checkboxes, scopeProvider = updater)

/** The notifier of the screen's attachments (its stack), which the bridges collect in. */
private fun pl.dorlelor.square.app.common.presentation.Lifecycle.newChangeNotifier() = onStack

/**
 * A profile's row: [enabled] is the shared holder the radio control shows as selected, so it is the box's checked
 * state (the first profile starts checked); a tap goes to [onToggle], the bridge's taps.
 */
private fun CheckboxListItem(
    text: pl.dorlelor.square.app.widget.RichText,
    media: ImageSource.IconImage,
    subtitle: pl.dorlelor.square.app.widget.RichText,
    borderBehaviour: SelectionControl,
    enabled: pl.dorlelor.square.app.common.domain.StateHolder<Boolean>,
    onToggle: () -> Unit,
) = CheckboxListItem(
    text = text,
    media = media,
    subtitle = subtitle,
    borderBehaviour = borderBehaviour,
    isChecked = enabled,
    toggle = onToggle,
)

/** The profile's name tagged with its radio identifier. */
private fun TextNodeFactory.createPlainText(text: String, prefix: String) = createPlainText(text = text, testTag = prefix)

private fun LegacyAppProfile.getName() = name

/** A recent profile is the old app's default one, which the screen lists first and labels as the default profile. */
private fun LegacyAppProfile.isRecent() = isDefault

private fun ListRowDescriptionModel(phrase: pl.dorlelor.square.app.widget.RichText) = ListRowDescriptionModel(description = phrase)


// The texts under the names this presenter reads them by: the migration's profile bundle (title, header, description,
// "Profil domyślny" for the default profile, "Profil" for the others and in the radio identifiers, proceed).

private fun Translations.MigrationTranslations.screen() = profile

private fun pl.dorlelor.square.lib.translations.migration.MigrationProfileTranslations.title() = titleText

private fun pl.dorlelor.square.lib.translations.migration.MigrationProfileTranslations.header() = headerText

private fun pl.dorlelor.square.lib.translations.migration.MigrationProfileTranslations.description() = descriptionText

private fun pl.dorlelor.square.lib.translations.migration.MigrationProfileTranslations.proceed() = proceedText

private fun pl.dorlelor.square.lib.translations.migration.MigrationProfileTranslations.selectedLabel() = defaultProfileText

private fun pl.dorlelor.square.lib.translations.migration.MigrationProfileTranslations.prefix() = profileText

private fun pl.dorlelor.square.app.widget.RichText.text() = text
