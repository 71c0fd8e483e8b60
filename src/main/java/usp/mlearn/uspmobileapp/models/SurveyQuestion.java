/*
 * Represents one question in a survey: the survey and question ids, the question text, a question
 * type, and up to five option strings. Instances are built whole or created empty and filled by
 * the setters. Being Serializable, they can be written with Java serialization.
 */
package usp.mlearn.uspmobileapp.models;

import java.io.Serializable;

public class SurveyQuestion implements Serializable {
    private String Surveyid;
    private String Questionid;
    private String QuestionValue;
    private String QuestionType;
    private String Option1;
    private String Option2;
    private String Option3;
    private String Option4;
    /**
     * The options are five fixed fields rather than a list. An unused option keeps whatever the
     * caller passed, including null, and the code records no count of the options in use.
     */
    private String Option5;

    /**
     * Takes the question id first and the survey id second, the reverse of the field order.
     * Swapping them at a call site still compiles, but stores each id in the other's field.
     */
    public SurveyQuestion(String questionId, String surveyId, String questionValue, String questionType, String option1, String option2, String option3, String option4, String option5) {
        this.Questionid = questionId;
        this.Surveyid = surveyId;
        this.QuestionValue = questionValue;
        this.QuestionType = questionType;
        this.Option1 = option1;
        this.Option2 = option2;
        this.Option3 = option3;
        this.Option4 = option4;
        this.Option5 = option5;
    }

    public SurveyQuestion() {
    }

    public String getQuestionid() {
        return Questionid;
    }


    public void setSurveyid(String surveyId) {
        this.Surveyid = surveyId;
    }

    public String getSurveyid() {
        return Surveyid;
    }

    public void setQuestionid(String questionId) {
        this.Questionid = questionId;
    }

    public String getQuestionValue() {
        return QuestionValue;
    }

    public void setQuestionValue(String questionValue) {
        this.QuestionValue = questionValue;
    }

    public String getQuestionType() {
        return QuestionType;
    }

    public void setQuestionType(String questionType) {
        this.QuestionType = questionType;
    }

    public String getOption1() {
        return Option1;
    }

    public void setOption1(String option1) {
        this.Option1 = option1;
    }

    public String getOption2() {
        return Option2;
    }

    public void setOption2(String option2) {
        this.Option2 = option2;
    }

    public String getOption3() {
        return Option3;
    }

    public void setOption3(String option3) {
        this.Option3 = option3;
    }

    public String getOption4() {
        return Option4;
    }

    public void setOption4(String option4) {
        this.Option4 = option4;
    }

    public String getOption5() {
        return Option5;
    }

    public void setOption5(String option5) {
        this.Option5 = option5;
    }
}
