// Stand-in for the Baidu TTS SDK: an engine error (the stand-in never reports one).
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;
}
