// Stand-in for the Baidu speech SDK's com.baidu.speech.EventManager (the SDK is not served here).
package com.baidu.speech;

/** A recognizer driven by named commands (see asr.SpeechConstant). */
public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
