/*
 * Base speech-synthesis listener that turns synthesizer callbacks into log lines. The start and
 * finish callbacks for synthesis and playback, and the error callback, build a message that
 * carries the utterance id. Each of those messages goes through logMessage, which subclasses can
 * override to redirect the output. The progress and audio-data callbacks do nothing here.
 */
package com.et.module.listener;

import android.util.Log;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;

/**
 * 预设一些回调处理，子类需要关注复写的函数。
 */

public class MessageListener implements SpeechSynthesizerListener, MainHandlerConstant {

    private static final String TAG = "MessageListener";

    /**
     * Single sink for every callback message: errors go to error level and the rest to info.
     * Because the private helpers call it, an override receives every message.
     */
    protected void logMessage(String msg, boolean isError) {
        if (isError) {
            Log.e(TAG, msg);
        } else {
            Log.i(TAG, msg);
        }
    }

    private void sendMessage(String msg) {
        logMessage(msg, false);
    }

    private void sendErrorMessage(String msg) {
        logMessage(msg, true);
    }

    @Override
    public void onSpeechFinish(String utteranceId) {

        sendMessage("播放结束回调, 序列号:" + utteranceId);
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        sendMessage("播放开始回调, 序列号:" + utteranceId);
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        sendMessage("合成结束回调, 序列号:" + utteranceId);
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
        sendMessage("准备开始合成,序列号:" + utteranceId);
    }

    @Override
    public void onError(String utteranceId, SpeechError error) {
        // The SpeechError object supplies the description and the code placed in the logged text.
        sendErrorMessage("错误发生：" + error.description + "，错误编码：" + error.code + "，序列号:" + utteranceId);
    }

}
