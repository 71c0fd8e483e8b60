/*
 * Carries one question-and-answer record: an id, the question text, its answer, a status, the id
 * of the student who asked, and a date, all as strings. It can be built whole with the
 * six-argument constructor, or built empty and filled field by field through the setters. The
 * getters return whatever is stored, without checks.
 */
package usp.mlearn.uspmobileapp.models;

public class Faq {
    private String question_id;
    private String questions;
    private String answers;
    private String status;
    private String student_ID;
    private String date;

    public Faq(String question_id, String questions, String answers, String status, String student_ID, String date) {
        this.question_id = question_id;
        this.questions = questions;
        this.answers = answers;
        this.status = status;
        this.student_ID = student_ID;
        this.date = date;
    }

    /**
     * Leaves every field null, so callers must set each value they later read.
     */
    public Faq() {
    }

    public String getQuestion_id() {
        return question_id;
    }

    public String getQuestions() {
        return questions;
    }

    public String getAnswers() {
        return answers;
    }

    public String getStatus() {
        return status;
    }

    public String getStudent_ID() {
        return student_ID;
    }

    public String getDate() {
        return date;
    }
    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStudent_ID(String student_ID) {
        this.student_ID = student_ID;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
