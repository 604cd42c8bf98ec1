package unnamed;

import android.content.Context;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.baidu.speech.asr.SpeechConstant;

import org.json.JSONObject;

import java.util.Map;

/** One speech recognizer of the Baidu SDK, its events going to the given listener. */
public class SpeechRecognizerHelper {
    private EventManager asr;
    private final EventListener eventListener;

    public SpeechRecognizerHelper(Context context, EventListener eventListener) {
        this.eventListener = eventListener;
        asr = EventManagerFactory.create(context, "asr");
        asr.registerListener(eventListener);
    }

    /** Starts listening with the given recognizer parameters (sent as JSON). */
    public void start(Map<String, Object> params) {
        asr.send(SpeechConstant.ASR_START, new JSONObject(params).toString(), null, 0, 0);
    }

    /** Stops listening; what was heard so far is still recognized. */
    public void stop() {
        asr.send(SpeechConstant.ASR_STOP, null, null, 0, 0);
    }

    /** Stops listening and drops what was heard. */
    public void cancel() {
        if (asr != null) {
            asr.send(SpeechConstant.ASR_CANCEL, "{}", null, 0, 0);
        }
    }

    public void release() {
        if (asr == null) {
            return;
        }
        cancel();
        asr.unregisterListener(eventListener);
        asr = null;
    }
}
