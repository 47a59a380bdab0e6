/*
 * Collects the content lambda of each deposit skeleton object into one public object, and the
 * lambdas also reach one another through it. Each field takes the named object's content when this
 * object is first used, in declaration order. The nested lambdas look up these fields only when
 * they run, after this object is set up.
 */
package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * Holds one shared composable lambda per content object, the deposit form skeleton's parts.
 */
public object DepositCreateScreenLambdas2 {
    /**
     * Entries with a BoxScope receiver fill a ScreenComponent or ScreenComponentLoading; the
     * others fill a card or the skeleton's slots.
     */
    public val spacedColumnLambda: @Composable BoxScope.() -> Unit = SpacedColumnLambda.content

    /**
     * Draws a top gap, then a ScreenComponent around spacedColumnLambda.
     */
    public val containerLambda: @Composable () -> Unit = ContainerLambda.content

    public val buttonLoadingLambda: @Composable BoxScope.() -> Unit = ButtonLoadingLambda.content

    public val containerSectionLambda: @Composable () -> Unit = ContainerSectionLambda.content

    /**
     * pickerLambda, pickerSpinnerLambda and pickerLoadingLambda all draw AccordionPickerLoading.
     * textFieldLoadingLambda, textInputLambda and textInputLoadingLambda all draw
     * FormTextInputLoading.
     */
    public val textFieldLoadingLambda: @Composable BoxScope.() -> Unit = TextFieldLoadingLambda.content

    public val pickerLambda: @Composable BoxScope.() -> Unit = PickerLambda.content

    public val amountInputLambda: @Composable BoxScope.() -> Unit = AmountInputLambda.content

    public val pickerSpinnerLambda: @Composable BoxScope.() -> Unit = PickerSpinnerLambda.content

    public val textInputLambda: @Composable BoxScope.() -> Unit = TextInputLambda.content

    public val amountInputLoadingLambda: @Composable BoxScope.() -> Unit = AmountInputLoadingLambda.content

    public val textInputLoadingLambda: @Composable BoxScope.() -> Unit = TextInputLoadingLambda.content

    /**
     * Draws a header, then seven ScreenComponentLoading rows between separators, then a tall
     * switch row.
     */
    public val formFieldsLambda: @Composable () -> Unit = FormFieldsLambda.content

    public val pickerLoadingLambda: @Composable BoxScope.() -> Unit = PickerLoadingLambda.content

    /**
     * Draws a header, two radio rows, one separator and a picker row.
     */
    public val selectionListLambda: @Composable () -> Unit = SelectionListLambda.content

    /**
     * Draws a header, three checkbox rows that each have an indented document row, then a spaced
     * description.
     */
    public val optionButtonsLambda: @Composable () -> Unit = OptionButtonsLambda.content
}
