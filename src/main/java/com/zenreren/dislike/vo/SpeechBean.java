package com.zenreren.dislike.vo;

/** The recognizer's "asr.partial" result (JSON): the best guess of what was said so far. */
public class SpeechBean {
    private String best_result;

    public String getBest_result() {
        return best_result;
    }
}
