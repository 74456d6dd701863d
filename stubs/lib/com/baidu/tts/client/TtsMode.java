// Stand-in for the Baidu TTS SDK: the engine mode (only the one the app uses).
package com.baidu.tts.client;

public enum TtsMode { ONLINE }
