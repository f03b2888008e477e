/*
 * Small helpers for a line-based exchange over a Writer and a BufferedReader, plus opening or
 * creating a file by path. writeAndRead sends a request and waits for one line in reply. End of
 * stream and a null reader are both reported as the text messagenull rather than null, so callers
 * test for that string; a received line with the same text looks identical.
 */
package com.draneza.gopushlibrary.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Writer;

/**
 * IO utilities.
 */
public class IoUtils {

	/**
	 * Write message to writer.
	 * 
	 * @param writer the writer. If <code>null</code>, the method returns without action.
	 * @param message the message.
	 * @throws IOException thrown in case of IO exception.
	 */
	public static void write(final Writer writer, final String message) throws IOException {
		if (writer != null) {
			// The text is written as given, with no line terminator added. It is flushed so a
			// buffered writer such as the socket's PrintWriter sends it at once.
			writer.write(message);
			writer.flush();
		}
	}

	/**
	 * Read message from reader.
	 * 
	 * @param reader the reader. If <code>null</code> or its read method returns <code>null</code> value, the method will return "messagenull".
	 * @return the message from reader or "messagenull".
	 * @throws IOException thrown in case of IO exception.
	 */
	public static String readLine(final BufferedReader reader) throws IOException {
		String result;
		if (reader == null) {
			result = "messagenull";
		} else {
			// Blocks until a full line arrives. With the socket reader from
			// AbstractGoPushService.connect, it throws SocketTimeoutException after two heartbeats
			// of silence.
			result = reader.readLine();
			if (result == null) {
				result = "messagenull";
			}
		}
		return result;
	}

	/**
	 * Write message to writer and read from the reader as a consequence.
	 * 
	 * @param writer the writer.
	 * @param message the message.
	 * @param reader the reader.
	 * @return the message from reader.
	 * @throws IOException thrown in case of IO exception.
	 */
	public static String writeAndRead(final Writer writer, final String message, final BufferedReader reader) throws IOException {
		write(writer, message);
		return readLine(reader);
	}

	/**
	 * Returns the file at the given path, creating it if it is missing and its parent is a directory.
	 * 
	 * @param value
	 *            The file path.
	 * @return the file, or <code>null</code> if it is not a regular file.
	 */
	public static File openFile(final String value) {
		final File file = new File(value);

		if (!file.exists()) {
			// The file is created only when the parent directory exists. A creation failure is
			// ignored and shows up as a null return below.
			if (file.getAbsoluteFile().getParentFile().isDirectory()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					// Silently ignored
				}
			}
		}
		// An existing directory, or a path that could not be created, gives null.
		if (!file.isFile()) {
			return null;
		} else {
			return file;
		}
	}
}
