/*
 * Builds a selection screen and the entry point that opens it on a RenderContext.
 * showChooseProduct renders the screen with its navigation options and passes the
 * VirtualCardChooseScreen presentation to the composable. The composable sets the title, shows a
 * skeleton while the page model loads, then lays out a scrollable card (picker list plus
 * dropdown), a document list and bottom confirm/cancel buttons. Every item or button click goes
 * through presentation.createPresenter, and handleEffect turns the returned VirtualCardState into
 * a dialog, a PDF reader, the mobile payment list or no action.
 */
package pl.dorlelor.square.app.screen.mobilepaymentlist.activate

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.VirtualCardPage
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.VirtualCardState
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.choose.VirtualCardChooseScreen
import pl.dorlelor.square.app.nav.createDefaultRenderer
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.mobilepaymentlist.navigateToMobilePaymentList
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.screen.summary.navigateToSummary
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.getNavigationFeature
import pl.dorlelor.square.ui.nav.navOptions
import pl.dorlelor.square.ui.squareTheme
import pl.dorlelor.square.ui.view.Spacers
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.buttons.secondaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.picker.DropdownPicker

@Composable
private fun ChooseProductAssociatedWithVirtualCard(navigator: RenderContext, presentation: VirtualCardChooseScreen) {
	navigator.setupTitle(presentation.header)
	// Loading() is shown until presentation.strings yields a model; both slots cast that model to
	// VirtualCardPage, so the loader must only deliver that type.
	pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
		presentation.strings,
		loading = { Loading() }
	) { model ->
		ScreenWithBottomSectionScrollable(content = {
			Content(navigator, model as VirtualCardPage, presentation)
		}, bottomSection = {
			BottomButtons(navigator, model as VirtualCardPage, presentation)
		})
	}
}

@Composable
private fun Loading() = fullColumnSkeleton {
	ScreenComponent(verticalPadding = getPadding().vertical.standard) {
		ComponentCard {
			// Two product placeholders, each drawn as one item of the inactive card list's skeleton.
			Column {
				repeat(2) {
					ListSkeleton()
				}
				Spacer(Modifier.height(getPadding().vertical.standard))
			}
		}
	}
}

/**
 * Only this function navigates away from the screen; content and buttons pass it whatever state
 * createPresenter returns for the clicked model.
 */
private fun handleEffect(navigator: RenderContext, effect: VirtualCardState) {
	when (effect) {
		is VirtualCardState.SingleState -> {
			// The value handed to the callback is cast to SummaryPresenter before navigating, so
			// whatever showWithDefaults passes back for this state must be of that type.
			navigator.getNavigationFeature().showWithDefaults(effect.single) {
				navigator.navigateToSummary(it as SummaryPresenter)
			}
		}
		is VirtualCardState.PdfState -> {
			navigator.navigateToPdfReader(effect.presentation)
		}
		is VirtualCardState.ListState -> {
			navigator.navigateToMobilePaymentList(effect.presentation)
		}
		// EmptyState is the no-op case: the click produces no navigation and the screen stays as
		// it is.
		VirtualCardState.EmptyState -> {
			/* do nothing */
		}
	}
}

fun RenderContext.showChooseProduct(
	presentation: VirtualCardChooseScreen
) {
	// The renderer calls the composable with this RenderContext as navigator, so handleEffect
	// navigates from the same context that showed the screen.
	renderWithOptions(
		navOptions {
			// The navigation bar and dismissal are enabled, while AlwaysVisibleNavFeature is
			// removed for this screen.
			features(NavigationBarFeature(), AlwaysDismissible)
			excludeFeature(AlwaysVisibleNavFeature::class)
		},
		createDefaultRenderer(presentation) { ChooseProductAssociatedWithVirtualCard(this, it) }
	)
}

@Composable
private fun Content(
	navigator: RenderContext,
	model: VirtualCardPage,
	presentation: VirtualCardChooseScreen
) {
	Column {
		Spacer(Modifier.height(squareTheme().spacing.vertical))
		ScreenComponent {
			ComponentCard {
				Column {
					// Null entries are dropped before display, so only present items are shown and
					// clickable; each click passes the clicked item to createPresenter.
					ListItems(model.pickerSection.items.filterNotNull()) {
						handleEffect(navigator, presentation.createPresenter(it))
					}
					Spacers.Vertical()
					DropdownPicker(model.picker)
				}
			}
		}
		// The document list sits outside the card, below it, and uses the same click path as the
		// picker items.
		ListItemsColumn(model.documentSection.items.filterNotNull()) {
			handleEffect(navigator, presentation.createPresenter(it))
		}
	}
}

@Composable
private fun BottomButtons(navigator: RenderContext, model: VirtualCardPage, presentation: VirtualCardChooseScreen) {
	Column {
		Spacer(Modifier.height(squareTheme().spacing.vertical))
		ScreenComponent {
			// Confirm and cancel share one click path, so what each does depends only on the state
			// createPresenter returns for its model.
			PrimaryFullWidthButtonModel(model = model.confirm) {
				handleEffect(navigator, presentation.createPresenter(it))
			}
		}
		ScreenComponent {
			secondaryFullWidthButtonModel(model = model.cancel) {
				handleEffect(navigator, presentation.createPresenter(it))
			}
		}
		Spacer(Modifier.height(squareTheme().spacing.vertical))
	}
}
