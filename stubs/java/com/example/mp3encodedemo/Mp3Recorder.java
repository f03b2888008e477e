package com.example.mp3encodedemo;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the MP3 recorder library (a LAME demo with a native encoder, not served by Maven
 * Central), a recording device whose microphone hears silence. start() creates the file
 * {@link RecordConfig#recordDir} + name; stop() fills it with as many silent MP3 frames
 * (MPEG-1 Layer III, 44.1 kHz mono, 128 kbit/s) as the time recorded takes, so the file plays for
 * that long. The level of silence is 0.
 */
public class Mp3Recorder {
	/** 44.1kHz下每帧1152个采样，128kbit/s时每帧417字节 */
	private static final int SAMPLES_PER_FRAME = 1152;
	private static final int SAMPLE_RATE = 44100;
	private static final int FRAME_BYTES = 144 * 128000 / SAMPLE_RATE;

	private File file;
	private long startedAt;
	private boolean recording;

	/**
	 * @param name 文件名，相对于 RecordConfig.recordDir；已有的同名文件被覆盖
	 */
	public void start(String name) {
		file = new File(RecordConfig.recordDir, name);
		file.getParentFile().mkdirs();
		try {
			new FileOutputStream(file).close();
		} catch (IOException e) {
			throw new IllegalStateException("cannot record to " + file, e);
		}
		startedAt = SystemClock.uptimeMillis();
		recording = true;
	}

	public void stop() {
		if (!recording) {
			return;
		}
		recording = false;
		long elapsed = SystemClock.uptimeMillis() - startedAt;
		long frames = elapsed * SAMPLE_RATE / (SAMPLES_PER_FRAME * 1000L);
		byte[] frame = new byte[FRAME_BYTES];
		// 帧头：同步字、MPEG-1、Layer III、无CRC；128kbit/s、44.1kHz、无填充；单声道。其余为零即静音帧
		frame[0] = (byte) 0xFF;
		frame[1] = (byte) 0xFB;
		frame[2] = (byte) 0x90;
		frame[3] = (byte) 0xC0;
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				for (long i = 0; i < frames; i++) {
					out.write(frame);
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot record to " + file, e);
		}
	}

	/** 当前音量：麦克风只听到静音，为0 */
	public int getAmplitude() {
		return 0;
	}

	/** 上次调用以来的最大音量：同上，为0 */
	public int getMaxAmplitude() {
		return 0;
	}
}
