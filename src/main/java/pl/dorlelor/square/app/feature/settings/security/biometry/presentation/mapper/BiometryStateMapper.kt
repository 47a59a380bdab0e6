/*
 * Builds the sections of the biometry settings screen from a biometry type fixed at construction
 * and a live enabled flag. mapState picks the info section by type, and the header icon, status
 * text and change button each follow the flag through StateFlow.map. Each mapped flow is also
 * given a value computed from the flag's current value, via withInitialValue. The helpers
 * buildStatus, buildText and buildButton each turn one Boolean into the matching icon, text or
 * button.
 */
package pl.dorlelor.square.app.feature.settings.security.biometry.presentation.mapper

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.withInitialValue
import pl.dorlelor.square.app.feature.biometric.domain.BiometricType
import pl.dorlelor.square.app.feature.common.presentation.Icon.FeatureIcon.BIOMETRY_STATUS_FACE_ID_ACTIVE
import pl.dorlelor.square.app.feature.common.presentation.Icon.FeatureIcon.BIOMETRY_STATUS_FACE_ID_INACTIVE
import pl.dorlelor.square.app.feature.common.presentation.Icon.FeatureIcon.BIOMETRY_STATUS_GENERIC_ACTIVE
import pl.dorlelor.square.app.feature.common.presentation.Icon.FeatureIcon.BIOMETRY_STATUS_GENERIC_INACTIVE
import pl.dorlelor.square.app.feature.common.presentation.Icon.FeatureIcon.BIOMETRY_STATUS_TOUCH_ID_ACTIVE
import pl.dorlelor.square.app.feature.common.presentation.Icon.FeatureIcon.BIOMETRY_STATUS_TOUCH_ID_INACTIVE
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.settings.security.biometry.presentation.BiometryEntity
import pl.dorlelor.square.app.feature.settings.security.biometry.presentation.BiometryScreenSections
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.RichText.Segment.StatusBullet.BulletStatus
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.settings.BiometrySettingsTranslations

/**
 * Maps the biometry type and the enabled state to the sections of the biometry settings screen.
 * [BiometricType.UNSUPPORTED] cannot be mapped.
 */
class BiometryStateMapper(
  private val biometryType: BiometricType,
) {

  /**
   * Builds the info section first, so an unsupported type throws here before any button is made.
   */
  fun mapState(isEnabled: StateFlow<Boolean>): BiometryScreenSections {
    val infoSection = when (biometryType) {
      BiometricType.TOUCH_ID -> touchIdState(isEnabled)
      BiometricType.FACE_ID -> faceIdState(isEnabled)
      BiometricType.UNKNOWN -> genericState(isEnabled)
      // error throws IllegalStateException, so callers must keep this type away from the mapper.
      BiometricType.UNSUPPORTED -> error("Can't map that type.")
    }

    // The change button starts from the flag's current value: with isEnabled.value true it begins
    // labelled with the disable action. Later values come from the mapped flow. The cancel button
    // does not depend on the flag.
    return BiometryScreenSections(
      infoSection = infoSection,
      buttonsSection = BiometryScreenSections.ButtonsSection(
        changeButton = isEnabled.map(::buildButton).withInitialValue(buildButton(isEnabled.value)),
        cancelButton = Button(
          Button.ButtonStyle.secondary(),
          Translations.SettingsTranslations.biometry.actions.cancel,
          action = BiometryEntity.Available,
        ),
      ),
    )
  }

  /**
   * Differs from faceIdState and genericState only in header and description. The icon still comes
   * from buildStatus, which switches on biometryType again, so the icon and header agree only
   * because the type never changes.
   */
  private fun touchIdState(isEnabled: StateFlow<Boolean>): BiometryScreenSections.InfoSection {
    return BiometryScreenSections.InfoSection(
      headerIcon = isEnabled.map(::buildStatus).withInitialValue(buildStatus(isEnabled.value)),
      header = Translations.SettingsTranslations.biometry.header.touchId,
      statusText = isEnabled.map(::buildText).withInitialValue(buildText(isEnabled.value)),
      description = Translations.SettingsTranslations.biometry.description.touchIdRich(),
    )
  }

  private fun faceIdState(isEnabled: StateFlow<Boolean>): BiometryScreenSections.InfoSection {
    return BiometryScreenSections.InfoSection(
      headerIcon = isEnabled.map(::buildStatus).withInitialValue(buildStatus(isEnabled.value)),
      header = Translations.SettingsTranslations.biometry.header.faceId,
      statusText = isEnabled.map(::buildText).withInitialValue(buildText(isEnabled.value)),
      description = Translations.SettingsTranslations.biometry.description.faceIdRich(),
    )
  }

  private fun genericState(isEnabled: StateFlow<Boolean>): BiometryScreenSections.InfoSection {
    return BiometryScreenSections.InfoSection(
      headerIcon = isEnabled.map(::buildStatus).withInitialValue(buildStatus(isEnabled.value)),
      header = Translations.SettingsTranslations.biometry.header.generic,
      statusText = isEnabled.map(::buildText).withInitialValue(buildText(isEnabled.value)),
      description = Translations.SettingsTranslations.biometry.description.genericRich(),
    )
  }

  /**
   * Each supported type has its own active and inactive icon pair. For example, FACE_ID with false
   * gives BIOMETRY_STATUS_FACE_ID_INACTIVE.
   */
  private fun buildStatus(isEnabled: Boolean): ImageSource.IconImage {
    return when (biometryType) {
      BiometricType.TOUCH_ID -> ImageSource.IconImage(
        if (isEnabled) BIOMETRY_STATUS_TOUCH_ID_ACTIVE else BIOMETRY_STATUS_TOUCH_ID_INACTIVE,
      )

      BiometricType.FACE_ID -> ImageSource.IconImage(
        if (isEnabled) BIOMETRY_STATUS_FACE_ID_ACTIVE else BIOMETRY_STATUS_FACE_ID_INACTIVE,
      )

      BiometricType.UNKNOWN -> ImageSource.IconImage(
        if (isEnabled) BIOMETRY_STATUS_GENERIC_ACTIVE else BIOMETRY_STATUS_GENERIC_INACTIVE,
      )

      // Through mapState this branch is not reached, since mapState throws on the same type first.
      BiometricType.UNSUPPORTED -> error("Can't map that type.")
    }
  }

  /**
   * The label names the action a tap would take, the opposite of the current state. Enabled gives
   * disable, and disabled gives enable. The action is BiometryEntity.Unavailable whatever the
   * flag.
   */
  private fun buildButton(isEnabled: Boolean): Button {
    return Button(
      Button.ButtonStyle.primary(),
      if (isEnabled) {
        Translations.SettingsTranslations.biometry.actions.disable
      } else {
        Translations.SettingsTranslations.biometry.actions.enable
      },
      action = BiometryEntity.Unavailable,
    )
  }

  /**
   * The with block gives the status translations as receiver, so active and inactive are read from
   * them. Enabled gives the active text with a SUCCESS bullet. Otherwise it gives the inactive
   * text with a FAILURE bullet.
   */
  private fun buildText(isEnabled: Boolean): RichText {
    return with(Translations.SettingsTranslations.biometry.status) {
      if (isEnabled) {
        active.withStatus(BulletStatus.SUCCESS)
      } else {
        inactive.withStatus(BulletStatus.FAILURE)
      }
    }
  }
}

/** The descriptions (rich texts, parsed with their markup) under the names the info sections read them by. */
private fun BiometrySettingsTranslations.Description.touchIdRich() = getTouchIdRich()
private fun BiometrySettingsTranslations.Description.faceIdRich() = getFaceIdRich()
private fun BiometrySettingsTranslations.Description.genericRich() = getGenericRich()
