/*
 * Base for a socket push transport. connect opens a TCP socket with a read timeout of two
 * heartbeats and exposes a line reader and writer to subclasses. fetchOfflineMessages pulls queued
 * messages over HTTP and groups them by type, and startListening hands control to the subclass's
 * blocking listen loop. Settings come from the static GoPushService.definition. The subclass
 * supplies onConnected, listenForMessages and disconnect, and must set errorReporter before
 * startListening, because listening failures are reported through it.
 */
package com.draneza.gopushlibrary.service.base;

import com.draneza.gopushlibrary.listener.MessageListener;
import com.draneza.gopushlibrary.client.loader.ClientLoader;
import com.draneza.gopushlibrary.message.PushMessage;
import com.draneza.gopushlibrary.service.GoPushService;
import com.draneza.gopushlibrary.utils.HttpUtils;
import com.draneza.gopushlibrary.utils.LogUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractGoPushService implements PushTransport<String, List<PushMessage>> {

	private static final String LOG_TAG="GoPush_AbstractService";
	
	protected MessageListener errorReporter;

	/**
	 * Connection state reported by isConnected().
	 */
	protected boolean connected = false;

	/**
	 * volatile, so a socket assigned on one thread is visible to the others.
	 */
	public volatile Socket socket;

	protected BufferedReader reader;

	public PrintWriter writer;

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Opens the socket to the given host and port, then calls onConnected().
	 */
	@Override
	public void connect(String[] result) throws Exception {
		try {
			// result[0] is the host and result[1] the port as a decimal string. A non-numeric port
			// throws NumberFormatException, which is wrapped below like any other connect failure.
			socket = new Socket(result[0], Integer.parseInt(result[1]));
			socket.setKeepAlive(true);
			// Example: a heartbeat of 30 gives 30 * 2 * 1000 = 60,000 ms, after which a blocked
			// read throws SocketTimeoutException.
			socket.setSoTimeout(GoPushService.definition.getHeartbeat() * 2 * 1000);  //读超时为两个心跳周期
			reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			// Both wrap the socket streams with the platform default charset. The writer buffers,
			// so writes need a flush to reach the server.
			writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()));
			// Call the inheriting class's connect method
			onConnected();
			// connectPending is cleared only after onConnected returns, so it stays true if the
			// subclass handshake throws.
			LogUtils.debug(LOG_TAG, "socket已经连接");
		    // Connection is no longer pending
			connectPending = false;
		}catch(Exception e){
			LogUtils.error(LOG_TAG, "socket连接失败");
			throw new Exception("初始化套接字错误",e);
		}
	}

	/**
	 * Override this to do stuff after the connection is opened.
	 */
	public abstract void onConnected() throws Exception;

	/**
	 * Fetches all the offline messages via http.
	 * 
	 * @return list of messages. Mapped by message type.
	 * @throws Exception
	 *             in case of any error.
	 */
	@Override
	public Map<String, List<PushMessage>> fetchOfflineMessages() throws Exception {
		String result;
		try {
			result = HttpUtils.post(HttpUtils.getURL("http", 
									   				GoPushService.definition.getHost(),
									   				GoPushService.definition.getPort(), 
									   				"/msg/get", 
									   				"k", 
									   				GoPushService.definition.getKey(),
									   				"m", 
									   				GoPushService.definition.getMid(), 
									   				"pm", 
									   				GoPushService.definition.getPmid(), 
									   				"gm",
									   				GoPushService.definition.getGid()), 
									   				null , 
									   				GoPushService.definition);
			
			JSONObject jsonObject = new JSONObject(result);
			// ret 0 means success; any other value becomes an exception carrying the code. Errors
			// thrown by HttpUtils itself propagate unwrapped.
			final int errorCode = jsonObject.getInt("ret");
			if (errorCode == 0) {
				return parseOfflineMessages(jsonObject);
			} else {
				throw new Exception("获取离线消息协议返回码错误: " + errorCode);
			}
		} catch (JSONException e) {
			throw new Exception("解析离线消息返回JSON时失败", e);
		}
	}

	/**
	 * Parses the offline messages by type and records the last message id of each type.
	 * 
	 * @return messages mapped by type.
	 * @throws Exception 
	 */
	private Map<String, List<PushMessage>> parseOfflineMessages(JSONObject jsonObject) throws Exception {
		// The array index doubles as the message type passed to PushMessage and ClientLoader: 0
		// private, 1 public, 2 group.
		final String[] types = { "private", "public", "group" };
		final Map<String, List<PushMessage>> messages = new HashMap<String, List<PushMessage>>();
		for (int i = 0; i < types.length; ++i) {
			// A type gets no map entry when its object is absent or null, or when its msgs is null
			// or empty, so callers must treat a missing key as no messages.
			if (!jsonObject.isNull(types[i]) && !jsonObject.getJSONObject(types[i]).isNull("msgs")) {
				final JSONArray jsonMessages = jsonObject.getJSONObject(types[i]).getJSONArray("msgs");
				final List<PushMessage> typedMessages = new ArrayList<PushMessage>();
				if (jsonMessages.length() > 0) {
					for (int j = 0; j < jsonMessages.length(); ++j) {
						// Each element is read as a string and parsed again, so it may be an
						// embedded JSON object or a JSON-encoded string.
						final JSONObject tmp = new JSONObject(jsonMessages.getString(j));
						typedMessages.add(new PushMessage(tmp.getString("msg"), tmp.getLong("mid"), i));
					}
					// After the list is stored, the mid of its last element is recorded for the
					// type through ClientLoader.updateProperty. This is not the largest mid, so
					// the server's order decides the saved position.
					messages.put(types[i], typedMessages);
					// Get the last message id and set it as the client property.
					ClientLoader.updateProperty(typedMessages.get(typedMessages.size() - 1).messageId + "",
							i,GoPushService.definition);
				}
			}
		}
		return messages;
	}

	/**
	 * Starts listening for pushed messages; on error reports it and disconnects.
	 */
	@Override
	public void startListening() {
		try {
			LogUtils.debug(LOG_TAG, "启动完成：监听推送消息中...");
			// Blocks for as long as the subclass keeps listening. Any exception ends it, is passed
			// to errorReporter, and then closes the connection through disconnect.
			listenForMessages();
		} catch (Exception e) {
			errorReporter.onError2(e, e.getMessage());
			disconnect();
		}
	}

	/**
	 * Implemented by transport to receive pushed messages.
	 */
	public abstract void listenForMessages() throws Exception;

	/**
	 * True until the socket has been connected.
	 */
	protected boolean connectPending = true;

}
