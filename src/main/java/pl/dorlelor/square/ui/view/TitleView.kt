package pl.dorlelor.square.ui.view

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.view.echo.login.centeredSegmentedText

/**
 * A step's title read from the string resource [titleRes] (the activation panel's step titles), centred across the
 * width in the heading style, as the activation steps' titles are drawn (buttonsContent).
 */
@Composable
fun TitleView(modifier: Modifier = Modifier, @StringRes titleRes: Int) =
    centeredSegmentedText(
        message = stringResource(titleRes).toRichText("activation_step_title"),
        style = AppTheme.typography.heading,
        modifier = modifier,
    )
