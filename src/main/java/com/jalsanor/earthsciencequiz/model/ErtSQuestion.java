package com.jalsanor.earthsciencequiz.model;

import android.util.Log;

/**
 * One quiz question as read from the "data" table. When isImage is 1, queText holds the file name
 * of the question's picture under assets/quizimg/ instead of the question's text.
 */
public class ErtSQuestion {

    private int id;
    private String queText;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    /**
     * The letter of the right option, "A" to "D".
     */
    private String answer;
    /**
     * 1 means queText is a picture's file name; any other value means queText is the question's
     * text.
     */
    private int isImage;
    private int viewQuestion;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Check getIsImage before showing this value, since it may be a file name rather than words.
     */
    public String getQueText() {
        return queText;
    }

    public void setQueText(String queText) {
        this.queText = queText;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    /**
     * Compare this against the option letter, not against the text of the chosen option.
     */
    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getIsImage() {
        return isImage;
    }

    public void setIsImage(int isImage) {
        this.isImage = isImage;
    }

    public void setViewQuestion(int viewQuestion) {
        this.viewQuestion = viewQuestion;
    }

    /**
     * Logs every field, for debugging.
     */
    public void prityPrint() {
        // Missing fields print as "null", because string concatenation does not throw on null.
        Log.d("ErtSQuestion", "id: " + id + ", question: " + queText + ", A: " + optionA + ", B: " + optionB
                + ", C: " + optionC + ", D: " + optionD + ", answer: " + answer + ", image: " + isImage
                + ", viewed: " + viewQuestion);
    }
}
