/*
 * Describes one echo: an EchoState chosen by a factory, display flags, and observable Compose
 * state that renderers read and write while the echo is shown. The constructor is private, so
 * every model comes from the companion, where each factory picks an EchoState.EchoTransition
 * variant and fills only the EchoState fields it needs. Content lambdas passed in run later inside
 * the echo's composition, so remember calls inside them keep state per composition, not per model.
 * Mutable fields are created per instance, except that EMPTY is one object whose states all its
 * users share.
 */
package pl.dorlelor.square.ui.view.echo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.GeneralErrorModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton

class EchoModel private constructor(
    val state: EchoState,
    val testTag: String = "",
    val isClosable: Boolean = false,
    val isBackVisible: Boolean = false,
    val isLoadingVisible: Boolean = false,
    val isDismissed: Boolean = false,
    val dismissedState: MutableState<Boolean> = mutableStateOf(false),
) {
    /**
     * Starts at 0.dp and belongs to this instance; it is public and mutable, so a change made by
     * one reader is seen by every reader of this model.
     */
    val errorOffsetState: MutableState<Dp> = mutableStateOf(0.dp)

    /** Whether content drawn over the echo (the start screen's last transactions) is shown open. */
    val isIconVisible: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Computed once at construction: true only for the Pulse transition, which in this class comes
     * from EMPTY, createEmptyState and the factories that delegate to it.
     */
    val isEmptyState: Boolean = state.transition is EchoState.EchoTransition.Pulse

    /**
     * Prints only the state, so two models with equal states but different flags print the same;
     * equality stays by identity since this is not a data class.
     */
    override fun toString(): String {
        return state.toString()
    }

    companion object {
        /**
         * One shared instance created with the companion; its mutable states are shared by every
         * caller, unlike createEmptyState, which builds a fresh model each call.
         */
        val EMPTY = EchoModel(state = EchoState(EchoState.EchoTransition.Pulse()))

        /**
         * The trailing lambda becomes createSkeleton's notificationContent, so the error layout is
         * drawn with the Fade transition, the Error loading state and isClosable true.
         */
        fun createErrorEcho(
            errorModel: GeneralErrorModel,
            onBackClicked: () -> Unit,
        ): EchoModel =
            createSkeleton(
                loadingState = EchoState.LoadingState.Error,
            ) {
                // The button is disabled after the first click so the back action runs only once.
                var isDismissed by remember { mutableStateOf(true) }
                // Fills the available height so the weighted spacer below has leftover space to
                // take; navigationBarsPadding keeps the content clear of the system navigation
                // bar.
                Column(
                    modifier =
                        Modifier
                            .fillMaxHeight()
                            .navigationBarsPadding(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(
                        modifier =
                            Modifier
                                .height(dimensions.spacing.medium),
                    )
                    SegmentedText(
                        text = errorModel.title,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.title,
                    )
                    Spacer(
                        modifier =
                            Modifier
                                .height(dimensions.spacing.medium),
                    )
                    SegmentedText(
                        text = errorModel.message,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.body,
                    )
                    // The only weighted child, so it takes the height left over after the texts
                    // and pushes the button to the bottom of the column.
                    Spacer(
                        modifier =
                            Modifier
                                .height(dimensions.spacing.medium)
                                .weight(0.5f),
                    )
                    // Enabled while the remembered flag is still true; its label comes from the
                    // error model's action button.
                    PrimaryFullWidthButton(
                        text = errorModel.actionButton.text,
                        enabled = isDismissed,
                    ) {
                        // Flipped before onBackClicked runs, so the button recomposes disabled
                        // even if the callback navigates; the flag is remembered per composition,
                        // so a fresh composition enables it again.
                        isDismissed = false
                        onBackClicked()
                    }
                }
            }

        /**
         * Builds a new Pulse model on each call, so its mutable states are not shared with EMPTY
         * or other callers.
         */
        fun createEmptyState(): EchoModel = EchoModel(EchoState(EchoState.EchoTransition.Pulse()))

        /** [createEmptyState] under the names the drawers reset the echo with when they open. */
        fun default(): EchoModel = createEmptyState()

        /**
         * Another alias for a fresh empty model; like hidden, forDrawer, isSimpleDialog, none and
         * empty, it leaves every flag at its default.
         */
        fun defaultState(): EchoModel = createEmptyState()

        fun hidden(): EchoModel = createEmptyState()

        fun forDrawer(): EchoModel = createEmptyState()

        fun isSimpleDialog(): EchoModel = createEmptyState()

        /**
         * A getter, not a stored value: each read builds a new model, so two reads give different
         * instances with separate states.
         */
        val none: EchoModel
            get() = createEmptyState()

        fun empty(): EchoModel = createEmptyState()

        /**
         * An echo whose content is drawn from the echo's heights and swipe state (the start screen's
         * available funds). Outside touches are not kept apart: no echo renderer reads allowOutsideTouch.
         */
        operator fun invoke(
            allowOutsideTouch: Boolean = false,
            content: @Composable (EchoParams) -> Unit,
        ): EchoModel = EchoModel(EchoState(EchoState.EchoTransition.Zoom(), echoContent = content))

        /**
         * The notification echo (a [createSkeleton] with a text and an icon) under the name screens call;
         * they pass the text as message or as text.
         */
        fun create(message: RichText? = null, text: RichText? = message, icon: BrandedResources? = null): EchoModel =
            createSkeleton(notificationText = text, notificationIcon = icon)

        /**
         * Shrink transition with all flags left at their constructor defaults.
         */
        fun createDismissed(): EchoModel = EchoModel(EchoState(EchoState.EchoTransition.Shrink()))

        /**
         * Wobble transition with isLoadingVisible set; it is the only factory here that sets that
         * flag.
         */
        fun createNotFound(): EchoModel =
            EchoModel(EchoState(EchoState.EchoTransition.Wobble()), isLoadingVisible = true)

        /**
         * Same Wobble transition as createNotFound but without the loading flag; a null overlay is
         * passed through as it is.
         */
        fun createCustomContent(splashLogoOverlay: (@Composable () -> Unit)?): EchoModel =
            EchoModel(EchoState(EchoState.EchoTransition.Wobble(), splashLogoOverlay = splashLogoOverlay))

        /**
         * Slide transition carrying column content and showing the back control; createWithFlags
         * offers the same content with Zoom and the flags as parameters.
         */
        fun createWithContentFrom(humongousContent: (@Composable ColumnScope.() -> Unit)?): EchoModel =
            EchoModel(
                state =
                    EchoState(
                        EchoState.EchoTransition.Slide(),
                        humongousContent = humongousContent,
                    ),
                isBackVisible = true,
            )

        /**
         * Positional arguments follow EchoState's leading parameters in order: delay, echo icon,
         * notification text, notification icon, loading state. The two icons share a type, so
         * swapping them still compiles. isClosable defaults to true here, while the constructor
         * defaults it to false.
         */
        fun createSkeleton(
            animDelay: Int = 0,
            notificationText: RichText? = null,
            notificationIcon: BrandedResources? = null,
            echoIcon: BrandedResources? = null,
            isClosable: Boolean = true,
            loadingState: EchoState.LoadingState = EchoState.LoadingState.Uninitialized,
            testTag: String = "",
            notificationContent: (@Composable () -> Unit)? = null,
        ) = EchoModel(
            state =
                EchoState(
                    EchoState.EchoTransition.Fade(),
                    animDelay,
                    echoIcon,
                    notificationText,
                    notificationIcon,
                    loadingState,
                    notificationContent = notificationContent,
                ),
            isClosable = isClosable,
            testTag = testTag,
        )

        /**
         * Same parameters and wiring as createSkeleton; only the transition differs, Bounce
         * instead of Fade.
         */
        fun createPlaceholder(
            animDelay: Int = 0,
            notificationText: RichText? = null,
            notificationIcon: BrandedResources? = null,
            echoIcon: BrandedResources? = null,
            isClosable: Boolean = true,
            loadingState: EchoState.LoadingState = EchoState.LoadingState.Uninitialized,
            testTag: String = "",
            notificationContent: (@Composable () -> Unit)? = null,
        ) = EchoModel(
            state =
                EchoState(
                    EchoState.EchoTransition.Bounce(),
                    animDelay,
                    echoIcon,
                    notificationText,
                    notificationIcon,
                    loadingState,
                    notificationContent = notificationContent,
                ),
            isClosable = isClosable,
            testTag = testTag,
        )

        /**
         * isDismissed is a fixed value, while dismissedState is a new observable seeded from
         * initialDismissedState; the two are independent, so changing one leaves the other as it
         * was.
         */
        fun createWithFlags(
            isDismissed: Boolean = false,
            initialDismissedState: Boolean = false,
            isBackVisible: Boolean = false,
            humongousContent: (@Composable ColumnScope.() -> Unit)? = null,
        ): EchoModel =
            EchoModel(
                state =
                    EchoState(
                        EchoState.EchoTransition.Zoom(),
                        humongousContent = humongousContent,
                    ),
                isBackVisible = isBackVisible,
                isDismissed = isDismissed,
                dismissedState = mutableStateOf(initialDismissedState),
            )

        /**
         * A Fade skeleton with the Loading state and isClosable true by default; its content
         * stacks two centred texts.
         */
        fun createLoading(): EchoModel =
            createSkeleton(
                animDelay = 0,
                loadingState = EchoState.LoadingState.Loading,
                notificationContent = {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Spacer(modifier = Modifier.height(dimensions.spacing.medium))
                        // Both texts are read through this one Translations reference: pleaseWait
                        // as the title, then loading as the subtitle below a small gap.
                        val translations = Translations
                        SegmentedText(
                            text = translations.common.pleaseWait,
                            style = AppTheme.typography.title,
                        )
                        Spacer(modifier = Modifier.height(dimensions.spacing.small))
                        SegmentedText(
                            text = translations.common.loading,
                            style = AppTheme.typography.subtitle,
                        )
                    }
                },
            )
    }
}
