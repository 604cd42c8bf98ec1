package com.zenreren.dislike.vo;

/** A plain server answer: code (20000 = done), message (text, order string or upload token), count. */
public class ServerResponse {
    private int code;
    private String message;
    private int count;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
