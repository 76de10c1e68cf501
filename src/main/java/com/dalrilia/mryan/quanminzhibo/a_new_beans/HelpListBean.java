/*
 * A question and its answer held as two strings that are null until set and returned unchanged.
 */
package com.dalrilia.mryan.quanminzhibo.a_new_beans;

public class HelpListBean {
    private String answer;
    private String question;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
