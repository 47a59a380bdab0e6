package pl.dorlelor.square.ui.view.input.text

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.Dimens
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * The placeholder a form field shows while its screen loads: a shimmer of the field's size.
 */
@Composable
fun FormTextInputLoading() = Shimmer(
    Modifier
        .fillMaxWidth()
        .height(Dimens.fieldHeight),
    RoundedCornerShape(Dimens.cornerRadius)
)
