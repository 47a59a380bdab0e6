/*
 * Creates a paginated use case yielding GiftCardsHistoryList results from a history-list request;
 * each call takes its own request.
 */
package pl.dorlelor.square.app.feature.giftCards.usecase;

import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase;
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsHistoryList;
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsHistoryListRequest;

public interface GiftCardHistoryListUseCaseFactory {

    PaginatedUseCase<GiftCardsHistoryList> createHistoryListUseCase(GiftCardsHistoryListRequest request);
}
