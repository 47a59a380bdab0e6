/*
 * Pairs a drawable icon, held as IconVariants, with one tint per button state and an optional
 * size. The constructor is private, so instances come only from the companion's named factories.
 * Each factory wraps a drawable id in IconVariants when given one, then fills four tint slots from
 * DefaultColors, either with one shared value or with separate values. At draw time colorFor picks
 * the slot for the button state and resolves it against the segment mode and the enabled flag.
 */
package pl.dorlelor.square.ui

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.app.common.domain.SegmentMode

/**
 * colors is private, and colorFor is the only member that reads it; the drawable and the size go
 * to BrandedResources.
 */
class IconColorSet private constructor(
    iconsVariants: IconVariants,
    private val colors: TintValues,
    dimensions: Dp? = null,
) : BrandedResources(iconsVariants, dimensions) {

    /**
     * The state alone picks the slot, and enabled is passed to resolve unchanged, so a Disabled
     * state and enabled = false are separate inputs.
     */
    fun colorFor(state: ButtonState, enabled: Boolean, branding: SegmentMode): Color {
        return when (state) {
            ButtonState.Normal -> colors.normal.resolve(branding, enabled)
            ButtonState.Pressed -> colors.pressed.resolve(branding, enabled)
            ButtonState.Selected -> colors.selected.resolve(branding, enabled)
            ButtonState.Disabled -> colors.disabled.resolve(branding, enabled)
        }
    }

    companion object {
        /**
         * Used by factories whose icon looks the same in every state; it never passes dimensions,
         * so these sets have no size.
         */
        private fun uniformIconSet(iconsVariants: IconVariants, value: TintVariant): IconColorSet {
            return IconColorSet(iconsVariants, TintValues(normal = value, disabled = value, pressed = value, selected = value))
        }

        /**
         * Only the ofSized factories pass dimensions here; every other caller leaves it null.
         */
        private fun customIconSet(
            iconsVariants: IconVariants,
            normal: TintVariant,
            disabled: TintVariant,
            pressed: TintVariant,
            selected: TintVariant,
            dimensions: Dp? = null,
        ): IconColorSet {
            return IconColorSet(iconsVariants, TintValues(normal, disabled, pressed, selected), dimensions)
        }

        /**
         * Black at rest, with DefaultColors.normal used only for the selected state.
         */
        fun ofDefault(@DrawableRes resourceId: Int): IconColorSet {
            return customIconSet(IconVariants.of(resourceId), DefaultColors.black, DefaultColors.disabled, DefaultColors.pressed, DefaultColors.normal)
        }

        fun ofOutlined(@DrawableRes resourceId: Int): IconColorSet {
            // Black in every state except disabled, which uses the alternative disabled tint.
            return customIconSet(IconVariants.of(resourceId), DefaultColors.black, DefaultColors.disabledAlternative, DefaultColors.black, DefaultColors.black)
        }

        fun ofPrimary(@DrawableRes resourceId: Int): IconColorSet {
            return uniformIconSet(IconVariants.of(resourceId), DefaultColors.shadow)
        }

        fun ofSecondary(@DrawableRes resourceId: Int): IconColorSet {
            return uniformIconSet(IconVariants.of(resourceId), DefaultColors.accent)
        }

        /**
         * Wraps the id and delegates, so both overloads give the same tints.
         */
        fun ofIcon(@DrawableRes resourceId: Int): IconColorSet = ofIcon(IconVariants.of(resourceId))
        fun ofIcon(iconsVariants: IconVariants): IconColorSet {
            // Selected reuses the normal tint, so selecting this icon does not change its color.
            return customIconSet(
                iconsVariants,
                normal = DefaultColors.normal,
                disabled = DefaultColors.disabled,
                pressed = DefaultColors.pressed,
                selected = DefaultColors.normal,
            )
        }

        fun ofTertiary(@DrawableRes resourceId: Int): IconColorSet {
            return uniformIconSet(IconVariants.of(resourceId), DefaultColors.highlight)
        }

        /**
         * This factory pair is the only one that gives the icon a size; the normal state uses the
         * inverse tint.
         */
        fun ofSized(@DrawableRes resourceId: Int, dimensions: Dp? = null): IconColorSet =
            ofSized(IconVariants.of(resourceId), dimensions)

        fun ofSized(iconsVariants: IconVariants, dimensions: Dp? = null): IconColorSet {
            return customIconSet(
                iconsVariants,
                DefaultColors.inverse,
                DefaultColors.disabled,
                DefaultColors.pressed,
                DefaultColors.normal,
                dimensions = dimensions,
            )
        }

        fun ofLight(@DrawableRes resourceId: Int): IconColorSet =
            ofLight(IconVariants.of(resourceId))

        /**
         * Same tints as ofOutlined except that disabled uses DefaultColors.disabled rather than
         * the alternative.
         */
        fun ofLight(iconsVariants: IconVariants): IconColorSet {
            return customIconSet(iconsVariants, DefaultColors.black, DefaultColors.disabled, DefaultColors.black, DefaultColors.black)
        }

        /**
         * Applies the disabled tint in all four states, including the enabled ones.
         */
        fun ofDark(@DrawableRes resourceId: Int): IconColorSet {
            return uniformIconSet(IconVariants.of(resourceId), DefaultColors.disabled)
        }

        /**
         * Unlike ofOutlined, which stays black outside the disabled state, this applies the
         * alternative disabled tint to all four states.
         */
        fun ofOutline(@DrawableRes resourceId: Int): IconColorSet {
            return uniformIconSet(IconVariants.of(resourceId), DefaultColors.disabledAlternative)
        }

        /**
         * The normal tint everywhere except the disabled state.
         */
        fun ofGhost(@DrawableRes resourceId: Int): IconColorSet {
            return customIconSet(IconVariants.of(resourceId), DefaultColors.normal, DefaultColors.disabled, DefaultColors.normal, DefaultColors.normal)
        }

        /**
         * White at rest, the pressed tint when pressed and the normal tint when selected; it takes
         * IconVariants directly and has no resource-id overload.
         */
        fun ofGhostVariant(iconsVariants: IconVariants): IconColorSet {
            return customIconSet(iconsVariants, DefaultColors.white, DefaultColors.disabled, DefaultColors.pressed, DefaultColors.normal)
        }
    }
}
