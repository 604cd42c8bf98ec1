// Stand-in for the Baidu speech SDK's com.baidu.speech.EventListener (the SDK is not served here).
package com.baidu.speech;

/** Receives the recognizer's events ("asr.ready", "asr.partial", "asr.exit", ...). */
public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
