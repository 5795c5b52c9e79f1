/*
 * Holds an operator's questions reply: a top-level response code and description, plus a Response
 * with a question type and a list of QuestionsData. Only getters exist, so every field is filled
 * by something that writes fields directly and is null otherwise.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import java.util.ArrayList;

public class OperatorQuestionsResponseModel {

    private String response_code;

    private String response_description;

    public String getResponse_code() {
        return response_code;
    }

    public String getResponse_description() {
        return response_description;
    }

    Response response;

    public Response getResponse(){
        return response;
    }

    public class Response{
        String question_type;
        ArrayList<QuestionsData>questions_data;

        public String getQuestion_type() {
            return question_type;
        }

        public ArrayList<QuestionsData> getQuestions_data() {
            return questions_data;
        }
    }
}
