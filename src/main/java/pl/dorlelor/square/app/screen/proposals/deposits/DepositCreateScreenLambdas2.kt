package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.j
import androidx.compose.runtime.internal.c
import androidx.compose.runtime.l

/**
 * Holds one wrapped instance per content object. The integer passed to c.c equals the first
 * argument of n.P inside that object's content, so change both together.
 */
public object DepositCreateScreenLambdas2 {
    /**
     * Entries typed (j, l, Int) wrap objects whose invoke casts p1 to j. Entries typed (l, Int)
     * cast p1 to l.
     */
    public val spacedColumnLambda: (j, l, Int) -> Unit = c.c(-470848687, false, SpacedColumnLambda)

    public val containerLambda: (l, Int) -> Unit = c.c(1810156723, false, ContainerLambda)

    public val buttonLoadingLambda: (j, l, Int) -> Unit = c.c(-1473167706, false, ButtonLoadingLambda)

    public val containerSectionLambda: (l, Int) -> Unit = c.c(2095292626, false, ContainerSectionLambda)

    public val textFieldLoadingLambda: (j, l, Int) -> Unit = c.c(427734959, false, TextFieldLoadingLambda)

    public val pickerLambda: (j, l, Int) -> Unit = c.c(1232549734, false, PickerLambda)

    public val amountInputLambda: (j, l, Int) -> Unit = c.c(-915851097, false, AmountInputLambda)

    public val pickerSpinnerLambda: (j, l, Int) -> Unit = c.c(1230715368, false, PickerSpinnerLambda)

    public val textInputLambda: (j, l, Int) -> Unit = c.c(-917685463, false, TextInputLambda)

    public val amountInputLoadingLambda: (j, l, Int) -> Unit = c.c(1228881002, false, AmountInputLoadingLambda)

    public val textInputLoadingLambda: (j, l, Int) -> Unit = c.c(-919519829, false, TextInputLoadingLambda)

    public val formFieldsLambda: (l, Int) -> Unit = c.c(-1217369401, false, FormFieldsLambda)

    public val pickerLoadingLambda: (j, l, Int) -> Unit = c.c(-1847410613, false, PickerLoadingLambda)

    public val selectionListLambda: (l, Int) -> Unit = c.c(-1627571149, false, SelectionListLambda)

    public val optionButtonsLambda: (l, Int) -> Unit = c.c(-59381482, false, OptionButtonsLambda)
}
