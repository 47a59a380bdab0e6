/*
 * Tracks one onboarding flow at a time, stepping through it and deriving the highlight area and
 * selected tag from screen rectangles registered per tag. Layout code feeds rectangles in through
 * putRect and removeRect. show starts a flow unless its type was dismissed before, and next
 * advances until the last step, where dismiss records the type and emits an event. popupState
 * reads only snapshot state, so it recomputes whenever the flow, step, selection or rectangles
 * change.
 */
package pl.dorlelor.square.ui.instantonboarding

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import pl.dorlelor.square.app.feature.instantonboarding.InstantOnboardingLevel
import pl.dorlelor.square.app.feature.instantonboarding.OnboardingFlow
import pl.dorlelor.square.app.feature.instantonboarding.OnboardingScreen
import pl.dorlelor.square.app.feature.instantonboarding.OnboardingStep

class InstantOnboardingCoordinator(
    private val instantOnboardingTypesDismissedByUser: SnapshotStateList<String>,
) {

    /**
     * One buffer slot lets the non-suspending tryEmit in dismiss succeed while a collector is
     * busy; with no collectors the signal is dropped.
     */
    private val _events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val events: SharedFlow<Unit> = _events

    private val currentStepIndex = mutableStateOf(0)
    private val currentPopupState = mutableStateOf<OnboardingFlow?>(null)
    private val outlineCoordinatesMap = mutableStateMapOf<String, ClipBounds>()
    private val selectedTag = mutableStateOf<String?>(null)

    private val currentStep = derivedStateOf {
        currentPopupState.value?.steps?.getOrNull(currentStepIndex.value)
    }

    val popupState: State<PopupState?> = derivedStateOf {
        currentStep.value?.let {
            PopupState(
                tag = selectedTag.value,
                bounds = outlineCoordinatesMap.filterKeys { tag ->
                    tag in it.ids
                }.values.map {
                    it.clipped
                }.let { rects ->
                    if (rects.isNotEmpty()) {
                        // Empty rectangles are dropped before the union; if every registered one
                        // is empty, unionRect receives nothing and bounds becomes null.
                        unionRect(rects.filter { rect -> !rect.isEmpty })
                    } else {
                        // Reached when none of the step's ids has a registered rectangle.
                        getTopBarClipBounds()
                    }
                },
                popup = it.popup,
                boundingBoxHorizontalPadding = it.boundingBoxHorizontalPadding,
            )
        }
    }

    private fun List<String>.findMinTag(): String? =
        outlineCoordinatesMap.filter { it.key in this }
            .minByOrNull { (_, layout) -> layout.unclipped.top }?.key

    /**
     * The greatest top is the lowest on screen, since y grows downward; findMinTag picks the
     * highest, and both use unclipped bounds so parts outside the clip still count.
     */
    private fun List<String>.findMaxTag(): String? =
        outlineCoordinatesMap.filter { it.key in this }
            .maxByOrNull { (_, layout) -> layout.unclipped.top }?.key

    private fun OnboardingStep.filterRegisteredTags(): List<String> =
        this.ids.filter { it in outlineCoordinatesMap.keys }

    private fun unionRect(rect: Collection<Rect>): Rect? {
        return when (rect.size) {
            0 -> null
            1 -> rect.single()
            else -> {
                Rect(
                    topLeft = Offset(
                        x = rect.minOf { it.left },
                        y = rect.minOf { it.top }
                    ),
                    bottomRight = Offset(
                        x = rect.maxOf { it.right },
                        y = rect.maxOf { it.bottom }
                    ),
                )
            }
        }
    }

    /**
     * Between the two bar tags, takes the one whose clipped top is greatest; Rect.Zero when
     * neither is registered.
     */
    private fun getTopBarClipBounds(): Rect =
        outlineCoordinatesMap.filter {
            it.key == "top_bar" || it.key == "header_bar"
        }.maxByOrNull { (_, layout) ->
            layout.clipped.top
        }?.value?.clipped ?: Rect.Zero

    private fun List<String>.boundsOfTags(): Rect? = unionRect(
        outlineCoordinatesMap.filter {
            it.key in this
        }.map { it.value.unclipped }
    )

    /**
     * Treats currentStep as the step being left, so callers must run it before changing
     * currentStepIndex.
     */
    private fun updateSelection(stepIndex: Int = 0) {
        val newTags = currentPopupState.value?.steps?.getOrNull(stepIndex)?.filterRegisteredTags().orEmpty()

        // when selecting the first step, pick the lowest registered tag
        if (stepIndex == 0) {
            selectedTag.value = newTags.findMaxTag()
            return
        }

        val currentTags = currentStep.value?.filterRegisteredTags().orEmpty()
        val newRect = newTags.boundsOfTags()
        val currentRect = currentTags.boundsOfTags()

        // Moving down or staying level picks the lowest new tag, moving up picks the highest; e.g.
        // a new union top of 400 against a current 200 uses findMaxTag, against 600 findMinTag,
        // and a missing rectangle falls back to findMaxTag.
        selectedTag.value = if (newRect == null || currentRect == null || newRect.top >= currentRect.top) {
            newTags.findMaxTag()
        } else {
            newTags.findMinTag()
        }
    }

    /**
     * The stored type makes later show calls for it do nothing; resetting the index readies the
     * coordinator for the next flow.
     */
    fun dismiss() {
        currentPopupState.value?.type?.let {
            instantOnboardingTypesDismissedByUser.add(it)
        }
        currentPopupState.value = null
        currentStepIndex.value = 0
        _events.tryEmit(Unit)
    }

    fun next() {
        val newIndex = currentStepIndex.value + 1
        // Example: with three steps at index 2, newIndex 3 is not below 3, so the flow is
        // dismissed.
        val nextStep = newIndex < (currentPopupState.value?.steps?.size ?: 0)
        if (nextStep) {
            updateSelection(newIndex)
            currentStepIndex.value = newIndex
        } else {
            dismiss()
        }
    }

    fun removeRect(tag: String) {
        outlineCoordinatesMap.remove(tag)
    }

    fun putRect(tag: String, rect: ClipBounds) {
        outlineCoordinatesMap[tag] = rect
    }

    /**
     * show(null) clears any active flow without recording a dismissal or emitting an event; the
     * index resets even when a dismissed type is ignored.
     */
    fun show(popupState: OnboardingFlow?) {
        currentStepIndex.value = 0
        if (popupState?.type !in instantOnboardingTypesDismissedByUser) {
            currentPopupState.value = popupState
            updateSelection()
        }
    }

    /**
     * Clipped bounds form the highlight, while unclipped bounds decide ordering and selection.
     */
    class ClipBounds(
        val clipped: Rect,
        val unclipped: Rect,
    )

    class PopupState(
        val tag: String?,
        val bounds: Rect?,
        val popup: OnboardingScreen,
        val boundingBoxHorizontalPadding: InstantOnboardingLevel,
    )
}
