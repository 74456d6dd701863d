// Stand-in for the Baidu TTS SDK, a speech engine that can't be had: no sound; speak(text) reports
// onSynthesizeStart, onSpeechStart and onSpeechFinish through the listener on the main thread and returns 0.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();
    private SpeechSynthesizerListener listener;
    private int utterances;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    /**
     * Every key and value is ignored here, so speaker, volume, speed and pitch have no effect,
     * unlike the Baidu SDK, which applies them to later speech.
     */
    public int setParam(String key, String value) {
        return 0;
    }

    public int initTts(TtsMode mode) {
        return 0;
    }

    public int speak(String text) {
        final SpeechSynthesizerListener l = listener;
        final String id = String.valueOf(utterances++);
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                l.onSynthesizeStart(id);
                l.onSpeechStart(id);
                l.onSpeechFinish(id);
            });
        }
        return 0;
    }

    public int stop() {
        return 0;
    }

    public int release() {
        listener = null;
        return 0;
    }
}
