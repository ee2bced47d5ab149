/*
 * Creates a PrecomputedText.Params.Builder for a given TextPaint and leaves further options to the
 * caller.
 */
package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

public final class TextPrecomputeParams {

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {

        PrecomputedText.Params.Builder paramsBuilder = new PrecomputedText.Params.Builder(textPaint);
        return paramsBuilder;
    }
}
