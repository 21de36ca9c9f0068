package app.device3;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class StyledTypefaceSpan extends TypefaceSpan {
    public final Typeface typeface;

    public StyledTypefaceSpan(final String fontFamily, final Typeface typeface) {
        super(fontFamily);
        this.typeface = typeface;
    }

    /**
     * Fakes the style bits that the paint's current typeface has but the new typeface lacks. For
     * example, a bold paint given a regular typeface gets fake bold, and a lost italic gets a
     * -0.25 skew. A paint with no typeface counts as style 0, so nothing is faked. Both the draw
     * and measure paths call this, so measured widths match what is drawn.
     */
    public static void applyTypeface(final Paint paint, final Typeface typeface) {
        final Typeface peroidTypeface = paint.getTypeface();
        final int paintStyle = peroidTypeface == null ? 0 : peroidTypeface.getStyle();
        final int i = paintStyle & ~typeface.getStyle();
        if ((i & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((i & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

}
