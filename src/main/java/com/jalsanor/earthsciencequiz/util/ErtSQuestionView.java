/*
 * Custom RelativeLayout that shows one quiz question, either as centered styled text or as an
 * image loaded from the app's assets. setQuestion chooses the path from getIsImage(). Each path
 * removes all existing children first, so the view holds exactly one question view at a time.
 */
package com.jalsanor.earthsciencequiz.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.jalsanor.earthsciencequiz.R;
import com.jalsanor.earthsciencequiz.model.ErtSQuestion;

public class ErtSQuestionView extends RelativeLayout {
    public ErtSQuestionView(Context context) {
        super(context);
    }

    public ErtSQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErtSQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ErtSQuestionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setQuestion(ErtSQuestion question) {

        // Only the value 1 selects an image; any other value shows the text.
        if (question.getIsImage() == 1) {
            addImage(question);
        } else {
            addTextView(question);
        }
    }

    private void addTextView(ErtSQuestion question) {
        removeAllViews();
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        // setTextSize(float) takes scaled pixels, so the text follows the user's font-size
        // setting.
        textView.setTextSize(17);

        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
        textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.carter_one));
        textView.setText(question.getQueText());
        // The text view fills the layout, and CENTER gravity centers the text inside it.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(textView, layoutParams);
    }

    private void addImage(ErtSQuestion question) {
        removeAllViews();
        ImageView questionView = new ImageView(getContext());
        // Lets the image view resize to keep the bitmap's aspect ratio.
        questionView.setAdjustViewBounds(true);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(questionView, layoutParams);
        Glide.with(getContext()).load("file:///android_asset/quizimg/" + question.getQueText()).transform(new RoundedCorners(10)).into(questionView);
    }
}
