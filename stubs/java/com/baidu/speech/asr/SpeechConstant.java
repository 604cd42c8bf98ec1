// Stand-in for the Baidu speech SDK's com.baidu.speech.asr.SpeechConstant (the SDK is not
// served here): the command and event names the recognizer takes and sends.
package com.baidu.speech.asr;

public final class SpeechConstant {
    public static final String ASR_START = "asr.start";
    public static final String ASR_STOP = "asr.stop";
    public static final String ASR_CANCEL = "asr.cancel";
    public static final String CALLBACK_EVENT_ASR_READY = "asr.ready";
    public static final String CALLBACK_EVENT_ASR_EXIT = "asr.exit";

    private SpeechConstant() {
    }
}
