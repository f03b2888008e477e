/*
 * Fetches a comet server address over HTTP, opens the push socket, subscribes, and then reads a
 * line-based stream of heartbeat replies, messages and error codes, passing each result to the
 * MessageListener held in errorReporter. onConnectionChanged drives the sequence:
 * fetchCometServers, connect, fetch offline messages, then listen, either on the calling thread or
 * on a ListenThread. The public state field is the shared connection flag. GoPushService, its
 * receiver and ReconnectThread read it to decide whether to connect again; disconnect resets it,
 * and read failures schedule a ReconnectThread.
 */
package com.draneza.gopushlibrary.service;

import android.content.Context;

import com.draneza.gopushlibrary.listener.MessageListener;
import com.draneza.gopushlibrary.client.loader.ClientLoader;
import com.draneza.gopushlibrary.message.PushMessage;
import com.draneza.gopushlibrary.service.base.AbstractGoPushService;
import com.draneza.gopushlibrary.service.base.ConnectionListener;
import com.draneza.gopushlibrary.utils.HttpUtils;
import com.draneza.gopushlibrary.utils.IoUtils;
import com.draneza.gopushlibrary.utils.LogUtils;

import java.io.IOException;
import java.net.SocketException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoPushClient extends AbstractGoPushService implements
		ConnectionListener {

	/** 日志标记常量 */
	private final String TAG = "GoPushCli";
	public int stateConnected = 1;
	public int stateDisconnected = 0;
	public int state = stateDisconnected;
	private Context context = null;

	public GoPushClient(Context context, MessageListener listener) {
		errorReporter = listener;
		this.context = context;
	}

	/**
	 * 开始连接
	 * 
	 * @param openNewThread
	 */
	@Override
	public void onConnectionChanged(boolean openNewThread) {
		if (!HttpUtils.isHaveInternet(context)) {
			errorReporter.onError2(new Exception("无网络!"), "找不到可用网络！");
		} else {
			try {
				LogUtils.info(TAG, "Host:Port---" + GoPushService.definition.getHost() + ":"
						+ GoPushService.definition.getPort());
				// The query carries k set to the client key and p set to 2; the host and port
				// pieces returned are passed to connect.
				connect(fetchCometServers(HttpUtils.getURL("http", GoPushService.definition
						.getHost(), GoPushService.definition.getPort(), "/server/get",
						"k", GoPushService.definition.getKey(),
						"p", 2)));
				errorReporter.onStart();
				state = stateConnected;
				// 获取离线消息
				Map<String, List<PushMessage>> offlineMsgs = fetchOfflineMessages();
				if (null != offlineMsgs && offlineMsgs.size() > 0) {
					errorReporter.onMessages(offlineMsgs);
				}
			} catch (Exception e) {
				errorReporter.onError2(e,
						e.getMessage());
				disconnect();
				return;
			}
			// With true, startListening runs on the calling thread, which is what the push and
			// reconnect threads pass; with false, a new ListenThread runs it instead.
			if (openNewThread) {
				if (!socket.isClosed()) {
					startListening();
				}
			} else {
				new ListenThread(this).start();
			}
		}
	}

	/**
	 * 告诉推送服务器进行订阅
	 * 
	 * @throws Exception
	 */
	@Override
	public void onConnected() throws Exception {
		String sMid = new StringBuilder(String.valueOf(
				GoPushService.definition.getHeartbeat())).toString();

		// Framed as a four-item array: "*4", then each item as "$" plus its length and the text,
		// every line ending in \r\n, so a key "abc" becomes "$3\r\nabc\r\n".
		String command = "*4\r\n" + "$3\r\n" + "sub\r\n" + "$"
				+ GoPushService.definition.getKey().length() + "\r\n" + GoPushService.definition.getKey()
				+ "\r\n" + "$" + sMid.length() + "\r\n" + sMid + "\r\n" + "$"
				+ GoPushService.definition.getClientKey().length() + "\r\n"
				+ GoPushService.definition.getClientKey() + "\r\n";

		String responsePS = IoUtils.writeAndRead(writer, command, reader);
		// A "+" reply accepts the subscription; a "-" reply or anything else is thrown, so the
		// connect step fails.
		if (responsePS.startsWith("+")) {

		} else if (responsePS.startsWith("-")) {
			throw new Exception("消息推送comet节点握手协议错误: " + responsePS);
		} else {
			throw new IllegalArgumentException("消息推送无法识别comet返回协议: " + responsePS);
		}
	}

	/**
	 * 初始化配置，获取推送服务器连接
	 * 
	 * @param uri
	 * @throws Exception
	 */
	private String[] fetchCometServers(String uri) throws Exception {
		try {
			JSONObject json = new JSONObject(HttpUtils.post(uri, null,
					GoPushService.definition));
			int ret = json.getInt("ret");
			if (ret != 0) {
				throw new Exception("获取消息推送come连接节点时返回码错误: " + ret);
			}
			// The data.server value is split on ":", so "host:port" yields ["host", "port"];
			// connected is set here, before any socket is opened.
			String server = json.getJSONObject("data").getString("server");

			String[] servers = server.split(":");

			connected = true;
			return servers;
		} catch (IOException e) {
			throw new Exception("获取消息推送comet连接节点信息时网络失败", e);
		} catch (JSONException e) {
			throw new Exception("获取消息推送comet连接节点信息时json解析失败", e);
		}
	}

	/**
	 * 监听推送服务器消息
	 */
	@Override
	public void listenForMessages() throws Exception {
		String line = null;
		try {
			try {
				while (true) {
					if (socket.isClosed())
						break;
					line = IoUtils.readLine(this.reader);
					if (null == line) {
						break;
					}
					if (line.startsWith("+")) {
						LogUtils.info(TAG, "【接收】=>心跳返回'+'");
					} else if (line.startsWith("$")) {

						String msgData = IoUtils.readLine(this.reader);

						JSONObject msgJson = new JSONObject(msgData);

						PushMessage pm = new PushMessage(msgJson
								.getString("msg"),
								Long.valueOf(msgJson.getLong("mid"))
										.longValue(), Integer
										.valueOf(msgJson.getInt("mtype"))
										.intValue());
						// Only a message whose id is above the stored mid is saved and delivered,
						// so a resent or older message is dropped.
						if (pm.messageId > GoPushService.definition.getMid()) {
							GoPushService.definition.setMid(pm.messageId);
							ClientLoader.updateProperty(pm.messageId + "",
									pm.messageType, GoPushService.definition);
							if (pm != null) {
								errorReporter.onMessage(pm);
							}
						}

					} else if (line.startsWith("-")) {
						// "-s" means the session was taken over: the listener is told,
						// AlarmScheduler's stop is called and "-s" is saved as the client state,
						// which makes handleStartIntent refuse to connect.
						if (line.startsWith("-s")) {
							errorReporter.onComplete();
							AlarmScheduler.getInstance(context).stop();
							ClientLoader.writeClientState(context, "-s");
						}

						throw new Exception("消息推送comet节点订阅协议错误: " + line);
					} else if (line.equals("messagenull")) {
						disconnect();
						scheduleReconnect();
						break;
					}
				}
			} catch (SocketException exception) {
				// socket关闭时结束监听，不重连
			}
		} catch (IOException ex) {
			// A SocketException, being an IOException, is caught first by the inner handler and
			// ends listening without a reconnect; other IO errors and JSON errors land here and
			// schedule one.
			LogUtils.info(TAG, "获取消息推送comet节点订阅数据网络数据失败...正准备重连");
			disconnect();
			scheduleReconnect();
		} catch (JSONException e) {
			LogUtils.info(TAG, "解析消息推送comet节点订阅返回JSON时失败...正准备重连");
			disconnect();
			scheduleReconnect();
		}
	}

	/**
	 * 调度重新连接
	 */
	public void scheduleReconnect() {
		new ReconnectThread(this).start();
	}

	/**
	 * 断开推送连接
	 */
	@Override
	public void disconnect() {

		// onStop and the state reset happen on every call; the socket is closed only while
		// connectPending is false, and it is then set true, so later calls skip the close.
		errorReporter.onStop();
		state = stateDisconnected;
		if (!this.connectPending) {
			this.connectPending = true;
			if ((this.socket != null) && (!this.socket.isClosed())
					&& (this.socket.isConnected())) {
				try {
					this.socket.close();
					LogUtils.debug(TAG, "socket连接已关闭");
				} catch (IOException e) {
					errorReporter.onError2(e,
							e.getMessage());
				}
			}
		}
	}

}
