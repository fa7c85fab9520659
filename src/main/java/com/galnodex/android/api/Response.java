package com.galnodex.android.api;

/**
 * One reply of the platform server, read from its envelope
 * {"success":..,"code":..,"message":..,"body":{..}}, or a failure built locally.
 */
public class Response {

    private boolean success;
    private String code = "";
    private String message = "";
    private String body = "{}";
    private String result = "";

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The payload object's JSON text, "{}" when the reply has none.
     */
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * The raw reply text, "" when nothing was received; never null.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
