/*
 * Builds an interest area centred horizontally on a field, scaled against an 800-unit reference
 * height.
 */
package pl.dorlelor.square.app.screen.newcustomer.verification;

import androidx.compose.ui.geometry.Rect;

import pl.dorlelor.square.ui.view.verification.InterestArea;

public abstract class VerificationLayoutFactory {

    public static final InterestArea createLayout(float fieldWidth, float fieldHeight) {

        float documentHeight = 800;
        float centerX = fieldWidth / 2;
        // The area is half the field height tall and three quarters of that wide. For example, a
        // 1000x1600 field gives a half width of 300 and a rect from 200,300 to 800,1100. No
        // clamping is applied.
        float halfAreaWidth = 3 * (400 * fieldHeight / documentHeight) / 4 / 2;

        Rect interestAreaRect = new Rect(
            centerX - halfAreaWidth,
            150 * fieldHeight / documentHeight,
            centerX + halfAreaWidth,
            550 * fieldHeight / documentHeight
        );

        return InterestAreas.interestArea(fieldWidth, fieldHeight, interestAreaRect);
    }
}
