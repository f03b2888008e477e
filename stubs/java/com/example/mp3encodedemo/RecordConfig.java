package com.example.mp3encodedemo;

import android.os.Environment;

/**
 * Stand-in for the MP3 recorder library (a LAME demo with a native encoder, not served by Maven
 * Central): the directory recordings are written to, ending with "/".
 */
public class RecordConfig {
	public static String recordDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mp3record/";
}
