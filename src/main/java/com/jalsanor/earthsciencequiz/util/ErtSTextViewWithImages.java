/*
 * TextView that replaces markers such as [img src=name/] with inline drawables, sized from the
 * current line height. Every setText call passes the text through getTextWithImages, then
 * addImages, then makeImageSpan, and stores the result as spannable text.
 */
package com.jalsanor.earthsciencequiz.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ErtSTextViewWithImages extends TextView {

    /**
     * \Q and \E quote the literal parts. Group 1 captures the resource name (letters, digits and
     * underscores); for example, "[img src=ic_star/]" captures ic_star.
     */
    public static final String PATTERN = "\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q/]\\E";
    private static final String DRAWABLE = "drawable";

    public ErtSTextViewWithImages(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ErtSTextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErtSTextViewWithImages(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Line height and text color are read at the moment the text is set.
        Spannable s = getTextWithImages(getContext(), text, getLineHeight(), getCurrentTextColor());
        super.setText(s, BufferType.SPANNABLE);
    }

    private static Spannable getTextWithImages(Context context, CharSequence text, int lineHeight, int upperTextColor) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        addImages(context, spannable, lineHeight, upperTextColor);
        return spannable;
    }

    private static void addImages(final Context context, final Spannable spannable, int lineHeight, int upperTextColor) {
        Pattern refImg = Pattern.compile(PATTERN);

        Matcher matcher = refImg.matcher(spannable);

        while (matcher.find()) {
            // check if we have already applied image spans to the matched location

            ImageSpan[] spans = spannable.getSpans(matcher.start(),
                    matcher.end(), ImageSpan.class);
            // ImageSpans lying wholly inside the match are removed and replaced. If any span
            // reaches outside the match, set becomes false and no new span is added for this
            // match.
            boolean set = true;
            for (ImageSpan span : spans) {
                if (spannable.getSpanStart(span) >= matcher.start()
                        && spannable.getSpanEnd(span) <= matcher.end()) {
                    spannable.removeSpan(span);
                } else {
                    set = false;
                    break;
                }
            }
            String resname = spannable.subSequence(matcher.start(1), matcher.end(1)).toString().trim();
            // getIdentifier returns 0 when no drawable has this name. In that case getDrawable in
            // makeImageSpan throws Resources.NotFoundException.
            int id = context.getResources().getIdentifier(resname, DRAWABLE, context.getPackageName());

            // The span covers the whole marker, so the marker's characters are drawn as the image.
            if (set) {
                spannable.setSpan(makeImageSpan(context, id, lineHeight, upperTextColor), matcher.start(),
                        matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static ImageSpan makeImageSpan(Context context, int id, int lineHeight, int upperTextColor) {
        Log.d("zzzz", "ID" + id);
        Drawable d = context.getResources().getDrawable(id);
        // Gives this drawable its own state, separate from other drawables loaded from the same
        // resource.
        d.mutate();
        // The width is twice the line height; for example, a 40 px line gives an 80 by 40 px
        // image.
        d.setBounds(0, 0, 2 * lineHeight, lineHeight); // HARDCODED SIZE
        // ALIGN_BOTTOM lines the image's bottom up with the bottom of the text line.
        return new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
    }
}
