package com.quavenia.ui.model;

/**
 * Kinds of the locally inserted question messages, kept in their QUESTION_TYPE attribute.
 */
public enum QuestionType {

    ALLQUESTION(0),
    LOGISTICSQUESTION(1),
    EXCHANGEQUESTION(2),
    MODIFYQUESTION(3),
    TEXT_LAYOUT(4);

    public final int value() {
        return value;
    }

    private int value;
    QuestionType(int value) {
        this.value = value;
    }

}
