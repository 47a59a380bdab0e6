package pl.dorlelor.square.app.widget.lists.base

data class ListItemSpacing(
    val topDivider: Divider,
    val bottomDivider: Divider,
    val topMargin: Margin,
    val bottomMargin: Margin,
    val leadingInset: LeadingInsetKind,
    val trailingInset: LeadingInsetKind
) {

    /**
     * Both dividers built here have dividerEnabled false.
     */
    constructor(
        topVisible: Boolean, bottomVisible: Boolean,
        topMargin: Margin, bottomMargin: Margin,
        leadingInset: LeadingInsetKind = LeadingInsetKind.InsetNone,
        trailingInset: LeadingInsetKind = LeadingInsetKind.InsetNone
    ) : this(
        Divider(topVisible), Divider(bottomVisible),
        topMargin, bottomMargin,
        leadingInset,
        trailingInset
    )

    /**
     * The same visibility and margin apply to both top and bottom.
     */
    constructor(
        visible: Boolean,
        margin: Margin,
        leadingInset: LeadingInsetKind = LeadingInsetKind.InsetNone,
        trailingInset: LeadingInsetKind = LeadingInsetKind.InsetNone
    ) : this(
        Divider(visible), Divider(visible),
        margin, margin,
        leadingInset,
        trailingInset
    )

    /**
     * The (visible, margin, leadingInset, trailingInset) constructor in the form the Java mappers call:
     * Kotlin's default-argument form, whose mask marks the insets left to their default (4 leading, 8 trailing:
     * InsetNone); the last argument is unused.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(visible: Boolean, margin: Margin, leadingInset: LeadingInsetKind?, trailingInset: LeadingInsetKind?, mask: Int, marker: Any?) : this(
        visible,
        margin,
        if (mask and 4 != 0) LeadingInsetKind.InsetNone else requireNotNull(leadingInset),
        if (mask and 8 != 0) LeadingInsetKind.InsetNone else requireNotNull(trailingInset),
    )

    /**
     * One visibility flag drives both dividers, while the margins stay separate.
     */
    constructor(
        visible: Boolean,
        topMargin: Margin,
        bottomMargin: Margin,
        leadingInset: LeadingInsetKind = LeadingInsetKind.InsetNone,
        trailingInset: LeadingInsetKind = LeadingInsetKind.InsetNone
    ) : this(
        Divider(visible), Divider(visible),
        topMargin, bottomMargin,
        leadingInset,
        trailingInset
    )

    /**
     * The same Divider instance is used for top and bottom.
     */
    constructor(
        dividers: Divider,
        margin: Margin,
        leadingInset: LeadingInsetKind = LeadingInsetKind.InsetNone,
        trailingInset: LeadingInsetKind = LeadingInsetKind.InsetNone
    ) : this(
        dividers, dividers,
        margin, margin,
        leadingInset,
        trailingInset
    )

    /** One margin for both ends with the dividers given (the parking settings' checkbox rows); [visible] is what the dividers already say. */
    @Suppress("UNUSED_PARAMETER")
    constructor(visible: Boolean, margin: Margin, topDivider: Divider, bottomDivider: Divider) : this(
        topDivider, bottomDivider,
        margin, margin,
        LeadingInsetKind.InsetNone,
        LeadingInsetKind.InsetNone
    )

    fun withNoInsets(): ListItemSpacing {
        // Top divider and top margin are copied onto both sides, so the current bottom values are
        // dropped.
        return ListItemSpacing(
            topDivider,
            topMargin,
            LeadingInsetKind.InsetStart,
            LeadingInsetKind.InsetStart
        )
    }

    /**
     * Top divider and top margin are copied onto both sides, so the current bottom values are
     * dropped.
     */
    fun withTrailingInsetReset(): ListItemSpacing {
        return ListItemSpacing(
            topDivider,
            topMargin,
            LeadingInsetKind.InsetStart,
            LeadingInsetKind.InsetFull
        )
    }

    /**
     * Divider is not a data class and does not override equals. Two ListItemSpacing values built
     * separately with equal flags therefore compare unequal; a preset equals only itself.
     */
    class Divider(val active: Boolean, val dividerEnabled: Boolean = false) {
        companion object {
            /** No divider, under the name the parking settings rows give it. */
            val None: Divider = Divider(false)
        }
    }

    /**
     * Margin also compares by identity, with the same effect on ListItemSpacing equality.
     */
    sealed class Margin(val active: Boolean) {
        class MarginSmall @JvmOverloads constructor(active: Boolean = false) : Margin(active)
        class MarginMedium @JvmOverloads constructor(active: Boolean = false) : Margin(active)
        /**
         * Unlike its siblings, MarginLarge has no default, so active must always be passed.
         */
        class MarginLarge(active: Boolean) : Margin(active)
        class MarginNone @JvmOverloads constructor(active: Boolean = false) : Margin(active)
        class MarginRegular @JvmOverloads constructor(active: Boolean = false) : Margin(active) {
            /** The default-argument form the Java mappers call (mask 1: active left false); the last argument is unused. */
            @Suppress("UNUSED_PARAMETER")
            constructor(active: Boolean, mask: Int, marker: Any?) : this(if (mask and 1 != 0) false else active)
        }
        class MarginWide @JvmOverloads constructor(active: Boolean = false) : Margin(active)

        /** The margins under the short names the parking and tickets mappers build them with (Compact: the small one). */
        companion object {
            fun Regular(active: Boolean = false): Margin = MarginRegular(active)
            fun Wide(active: Boolean = false): Margin = MarginWide(active)
            fun Compact(active: Boolean = false): Margin = MarginSmall(active)
            /** The margin of the [standard] spacing (the tickets settings list's rows). */
            fun Standard(active: Boolean = false): Margin = MarginSmall(active)
        }
    }

    sealed class LeadingInsetKind {
        object InsetStart : LeadingInsetKind()
        object InsetEnd : LeadingInsetKind()
        object InsetFull : LeadingInsetKind()
        object InsetNone : LeadingInsetKind()
        object InsetDefault : LeadingInsetKind()
        object InsetCustom : LeadingInsetKind()
    }

    /**
     * A group's edge margins under the names the card mappers use: the opening edge has none (the accordion header sits
     * on it), the closing edge the rows' small one, as DocumentInfoBox spaces the text row under its header.
     */
    object Edge {
        fun Start(): Margin = Margin.MarginNone()
        fun End(): Margin = Margin.MarginSmall()
    }

    /** The inset under the name the card mappers use: Default is the constructors' default, InsetNone. */
    object Gap {
        val Default: LeadingInsetKind get() = LeadingInsetKind.InsetNone
    }

    /**
     * Each preset is created once and returned as the same instance on every call. All properties
     * are read-only.
     */
    companion object {
        private val PRESET_NO_MARGIN = ListItemSpacing(false, Margin.MarginNone(true))
        private val PRESET_INSET_END = ListItemSpacing(
            false,
            Margin.MarginNone(true),
            LeadingInsetKind.InsetStart,
            LeadingInsetKind.InsetStart
        )
        private val PRESET_INSET_FULL = ListItemSpacing(
            false, Margin.MarginNone(true),
            LeadingInsetKind.InsetEnd,
            LeadingInsetKind.InsetEnd
        )
        private val PRESET_DIVIDED_SMALL = ListItemSpacing(true, Margin.MarginNone())
        private val PRESET_INSET_NONE = ListItemSpacing(false, Margin.MarginRegular(true))
        /**
         * With a single inset argument, the leading inset becomes InsetDefault and the trailing
         * inset stays InsetNone.
         */
        private val PRESET_INSET_START = ListItemSpacing(false, Margin.MarginRegular(true), LeadingInsetKind.InsetDefault)
        private val PRESET_MARGIN_NONE = ListItemSpacing(false, Margin.MarginNone())
        private val PRESET_TOP_DIVIDED = ListItemSpacing(false, Margin.MarginRegular())
        private val PRESET_TOP_SMALL = ListItemSpacing(false, Margin.MarginRegular(true))
        private val PRESET_TOP_LARGE = ListItemSpacing(true, Margin.MarginRegular(true))
        private val PRESET_NO_DIVIDER_LARGE = ListItemSpacing(false, Margin.MarginSmall())
        private val PRESET_DIVIDED_LARGE = ListItemSpacing(true, Margin.MarginSmall())
        private val PRESET_MARGIN_WIDE = ListItemSpacing(false, Margin.MarginWide())
        /**
         * Both dividers are inactive here but have dividerEnabled set to true.
         */
        private val PRESET_DIVIDER_ONLY = ListItemSpacing(Divider(false, true), Margin.MarginNone())
        private val PRESET_BOTTOM_SMALL = ListItemSpacing(false, Margin.MarginSmall(), LeadingInsetKind.InsetEnd)

        /** The spacing a row gets when its caller names no particular one. */
        fun standard(): ListItemSpacing = presetNoDividerLarge()

        fun presetNoMargin(): ListItemSpacing {
            return PRESET_NO_MARGIN
        }

        fun presetInsetEnd(): ListItemSpacing {
            return PRESET_INSET_END
        }

        fun presetInsetFull(): ListItemSpacing {
            return PRESET_INSET_FULL
        }

        fun presetDividedSmall(): ListItemSpacing {
            return PRESET_DIVIDED_SMALL
        }

        fun presetInsetNone(): ListItemSpacing {
            return PRESET_INSET_NONE
        }

        fun presetInsetStart(): ListItemSpacing {
            return PRESET_INSET_START
        }

        fun presetMarginNone(): ListItemSpacing {
            return PRESET_MARGIN_NONE
        }

        fun presetTopDivided(): ListItemSpacing {
            return PRESET_TOP_DIVIDED
        }

        /** [presetTopDivided] and [presetDividedSmall] in the property form the feature mappers read them by. */
        val presetTopDivided: ListItemSpacing get() = PRESET_TOP_DIVIDED
        val presetDividedSmall: ListItemSpacing get() = PRESET_DIVIDED_SMALL

        fun presetTopSmall(): ListItemSpacing {
            return PRESET_TOP_SMALL
        }

        fun presetTopLarge(): ListItemSpacing {
            return PRESET_TOP_LARGE
        }

        fun presetNoDividerLarge(): ListItemSpacing {
            return PRESET_NO_DIVIDER_LARGE
        }

        fun presetDividedLarge(): ListItemSpacing {
            return PRESET_DIVIDED_LARGE
        }

        fun presetMarginWide(): ListItemSpacing {
            return PRESET_MARGIN_WIDE
        }

        fun presetDividerOnly(): ListItemSpacing {
            return PRESET_DIVIDER_ONLY
        }
    }
}
