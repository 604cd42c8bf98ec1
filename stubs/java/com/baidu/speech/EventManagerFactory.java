// Stand-in for the Baidu speech SDK's com.baidu.speech.EventManagerFactory (the SDK is not served
// here). The recognizer it makes has no microphone or engine: it answers its commands with the
// events a real recognizer sends around a session that hears nothing ("asr.ready" on start,
// "asr.exit" when stopped or cancelled). A recognition result only reaches the app when a test
// hands it to the app's own listener.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.speech.asr.SpeechConstant;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventManagerFactory {
    private EventManagerFactory() {
    }

    public static EventManager create(Context context, String name) {
        return new Recognizer();
    }

    private static final class Recognizer implements EventManager {
        private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private boolean running;

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if (SpeechConstant.ASR_START.equals(name)) {
                if (running) {
                    return;
                }
                running = true;
                report(SpeechConstant.CALLBACK_EVENT_ASR_READY, "{}");
            } else if (SpeechConstant.ASR_STOP.equals(name) || SpeechConstant.ASR_CANCEL.equals(name)) {
                if (!running) {
                    return;
                }
                running = false;
                report(SpeechConstant.CALLBACK_EVENT_ASR_EXIT, "{}");
            }
        }

        private void report(final String event, final String json) {
            main.post(() -> {
                for (EventListener l : listeners) {
                    l.onEvent(event, json, null, 0, 0);
                }
            });
        }
    }
}
