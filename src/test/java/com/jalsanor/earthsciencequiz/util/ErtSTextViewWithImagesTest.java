/*
 * Tests that ErtSTextViewWithImages replaces a "[img src=name/]" marker with an ImageSpan that
 * covers the marker text, loads the drawable of that name, and sizes it to twice the line height.
 */
package com.jalsanor.earthsciencequiz.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ImageSpan;

import com.jalsanor.earthsciencequiz.AppTestBase;
import com.jalsanor.earthsciencequiz.R;

import org.junit.Test;

public class ErtSTextViewWithImagesTest extends AppTestBase {

    @Test
    public void markerShowsDrawableInline() {
        ErtSTextViewWithImages view = new ErtSTextViewWithImages(context);
        view.setText("Get 10 coins [img src=qtgamecoin/] now");
        Spanned text = (Spanned) view.getText();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals("[img src=qtgamecoin/]", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals(R.drawable.qtgamecoin, shadowOf(spans[0].getDrawable()).getCreatedFromResId());
        // The image is scaled to the text: its width equals two line heights.
        assertEquals(2 * view.getLineHeight(), spans[0].getDrawable().getBounds().width());
    }
}
