package com.example.born.common;

/**
 * 录音转MP3工具（咨询页只声明了这一类型）
 */
public class AudioRecorder2Mp3Util {
}
