/*
 * Lays out a phone transfer form in Compose from a PhoneTransferScreen model, plus a skeleton for
 * the loading state. The content column stacks a picker card, the recipient section, the details
 * section and a confirm button. Both sections get the same onClick, so ids from the recipient
 * icon, the infotip button and the confirm button all reach one handler. The confirm button's
 * enabled flag and the details infotip are read through collectAsState, so those parts recompose
 * when their values change.
 */
package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingContent
import pl.dorlelor.square.ui.screen.transfer.rows.RecipientNameRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferDateRow
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.text.FormTextInput
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.styleguide.input.BlikInputStyleguide
import pl.dorlelor.square.ui.widget.list.styleguide.input.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.widgets.ListInfotipWidget
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.picker.ProductPickerAccordion

/**
 * Builds the phone transfer form: the source product picker, the recipient section, the details
 * section and the confirm button. Every tap is sent to onClick as a Placeholder taken from the model.
 * The picker has its own callback, which does nothing by default.
 */
@Composable
fun PhoneTransferContent(
    model: PhoneTransferScreen,
    onPickerSelect: (Placeholder) -> Unit = {},
    onClick: (Placeholder) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ScreenComponent {
            ComponentCard {
                ProductPickerAccordion(
                    model = model.sourceModel,
                    onSelect = onPickerSelect
                )
            }
        }
        TransferToPhone(model, onClick)
        TransferDetails(model, onClick)

        // The large vertical padding separates the last section card from the confirm button.
        Spacer(modifier = Modifier.height(getPadding().vertical.large))

        ScreenComponent {
            // Reading the value as state here makes the button recompose whenever
            // model.confirm.isEnabled changes.
            val confirmEnabled = model.confirm.isEnabled.collectAsState().value
            // The remember is keyed on onClick and model, so the lambda stays the same across
            // recompositions. A new handler or model builds a new lambda, so a tap never sends the
            // id of an older model.
            PrimaryFullWidthButton(
                text = model.confirm.text,
                onClick = remember(onClick, model) { { onClick(model.confirm.id) } },
                enabled = confirmEnabled
            )
        }
    }
}

/**
 * Skeleton for the form while its model is not ready, with large padding on top and medium padding
 * at the bottom.
 */
@Composable
fun PhoneTransferFormLoading() {
    fullColumnSkeleton(modifier = Modifier.padding(
        top = getPadding().vertical.large,
        bottom = getPadding().vertical.medium
    )) {
        // The details skeleton comes first here, while the loaded form shows the recipient section
        // above the details.
        DetailsSectionLoading()
        ToPhoneSectionLoading()
    }
}

@Composable
private fun DetailsSectionLoading() {
    // The card's content is the shared loadingListLambda from PhoneTransferFormComposables, not
    // content written inline.
    ComponentCard(content = PhoneTransferFormComposables.loadingListLambda)
}

@Composable
private fun ToPhoneSectionLoading() {
    ComponentCard(content = PhoneTransferFormComposables.loadingColumnLambda)
}

@Composable
private fun TransferDetails(
    model: PhoneTransferScreen,
    onClick: (Placeholder) -> Unit
) {
    SectionCard {

        // The same detailsHeader model goes both to InstantOnboardingContent and to the ListHeader
        // inside it.
        InstantOnboardingContent(model.detailsHeader) {
            ListHeader(model.detailsHeader)
        }

        Separators.StartingLeft()

        FormTextInput(model.transferTitle)

        Separators.StartingLeft()

        // This separator sits inside the wrapped block, so it goes with the amount widget. The
        // other separators stand on their own between rows.
        InstantOnboardingContent(model.transferAmount) {
            Column {
                model.transferAmount.Widget()
                Separators.StartingLeft()
            }
        }

        TransferDateRow(model.transferDate)

        // When the infotip state is null, nothing is drawn, not even the spacers. Otherwise the
        // infotip gets medium spacing above and below.
        model.detailsInfotip.collectAsState().value?.let {
            Spacer(Modifier.height(getPadding().vertical.medium))
            ListInfotipWidget(model = it, onClick = onClick)
            Spacer(Modifier.height(getPadding().vertical.medium))
        }
    }
}

@Composable
private fun TransferToPhone(
    model: PhoneTransferScreen,
    onClick: (Placeholder) -> Unit
) {
    SectionCard {

        InstantOnboardingContent(model.phoneNumberHeader) {
            ListHeader(model.phoneNumberHeader)
        }

        Separators.StartingLeft()

        model.transferRecipient.let {
            val input = it.input
            // The cast throws ClassCastException if the recipient's value is not an
            // AwesomeIconModel. The icon is taken once per composition.
            val icon = (it.value as AwesomeIconModel)

            // The remember is keyed on onClick and the recipient model, so a new recipient gives a
            // new click lambda.
            RecipientNameRow(input, icon, onClick = remember(onClick, it) {
                {
                    // The value is cast again on each tap, and the icon model's id is sent to
                    // onClick.
                    onClick((it.value as AwesomeIconModel).id)
                }
            })
        }

        Separators.StartingLeft()

        InstantOnboardingContent(model.transferRecipientPhoneNumber) {
            // The phone number field is drawn with BlikInputStyleguide's widget, not
            // FormTextInput.
            BlikInputStyleguide.widget(model.transferRecipientPhoneNumber)
        }
    }
}

/** The source picker under the click name this form passes. */
@Composable
private fun ProductPickerAccordion(model: ProductPickerRowModel, onSelect: (Placeholder) -> Unit) =
    ProductPickerAccordion(model, onPlaceholderSelected = onSelect)

/** The infotip with this form's click: its button hands on the button's id. */
@Composable
private fun ListInfotipWidget(model: Any?, onClick: (Placeholder) -> Unit) =
    ListInfotipWidget(model, onClick = { onClick(it as Placeholder) })
