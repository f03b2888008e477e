package com.example.mp3encodedemo;

/**
 * Stand-in for the MP3 recorder library: the same record directory as {@link RecordConfig}, under
 * the name the older screen uses.
 */
public class RecordFileConfig {
	public static String recordDir = RecordConfig.recordDir;
}
