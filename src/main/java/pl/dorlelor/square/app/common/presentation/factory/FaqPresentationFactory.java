/*
 * Declares builders for the FAQ list, chosen by UserSegment, and for two detail forms. A question
 * alone yields a presenter, while a category together with a question yields a view.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.faq.details.presentation.FaqDetailsPresenter;
import pl.dorlelor.square.app.feature.faq.details.presentation.FaqDetailsView;
import pl.dorlelor.square.app.feature.faq.domain.FaqListResponse;
import pl.dorlelor.square.app.feature.faq.list.presentation.FaqListPresenter;
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment;

public interface FaqPresentationFactory {
    FaqDetailsPresenter createFaqQuestionDetailsPresentation(FaqListResponse.Question question);

    FaqListPresenter createFaqListPresentation(UserSegment userSegment);

    FaqDetailsView createFaqCategoryDetailsPresentation(FaqListResponse.Category category, FaqListResponse.Question question);
}
