/*
 * Keeps a client subscribed to a push comet node. start asks an HTTP endpoint for the node's host
 * and port, opens the socket through initSocket and hands any offline messages to the listener;
 * crawl then reads replies until the socket closes. sendHeader sends the subscribe command and
 * checks the node's reply. Online messages reach the listener only when their mid is above the
 * stored one. Failures go through destory, and reStart reconnects after five seconds with
 * start(true), which calls getOnlineMsg instead of starting another crawl thread.
 */
package com.draneza.gopushlibrary.service;

import android.content.Context;

import com.draneza.gopushlibrary.bean.PushMessage;
import com.draneza.gopushlibrary.client.loader.ClientLoader;
import com.draneza.gopushlibrary.listener.Listener;
import com.draneza.gopushlibrary.service.impl.AbstractService;
import com.draneza.gopushlibrary.service.impl.GoPushCliInter;
import com.draneza.gopushlibrary.utils.HttpUtils;
import com.draneza.gopushlibrary.utils.IOUtil;
import com.draneza.gopushlibrary.utils.Logger;

import java.io.IOException;
import java.net.SocketException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 消息推送comet节点用于接收在线业务消息.
 * 
 */
public class GoPushCli extends AbstractService implements GoPushCliInter {

	/** debug. */
	private final String TAG = GoPushCli.class.getSimpleName();

	/** Session连接状态. */
	public int CONNECT = 1, DISCONNECT = 0;
	/**
	 * Starts as DISCONNECT, becomes CONNECT only after start gets through node lookup, socket
	 * setup and the offline fetch, and is reset by every destory call.
	 */
	public int CONN_STATE = DISCONNECT;

	private Context mContext;

	public GoPushCli(Context context, Listener listener) {
		this.listener = listener;
		this.mContext = context;
	}

	/**
	 * 获取消息推送node节点的host和port.
	 */
	private String[] getNodeHostAndPort(String getNodeURL) throws Exception {
		JSONObject resultObj;
		String[] result;
		try {
			resultObj = new JSONObject(HttpUtils.post(getNodeURL, null, GoPushService.clientDef));
			int returnCode = resultObj.getInt("ret");
			if (returnCode != 0) {
				throw new Exception("获取消息推送come连接节点时返回码错误: " + returnCode);
			}
			// 绑定的IP信息.
			result = resultObj.getJSONObject("data").getString("server").split(":");
			// Set only on a successful lookup; any failure throws first and leaves it unchanged.
			isGetNode = true;
			return result;
		} catch (IOException e) {
			throw new Exception("获取消息推送comet连接节点信息时网络失败", e);
		} catch (JSONException e) {
			throw new Exception("获取消息推送comet连接节点信息时json解析失败", e);
		}
	}

	/**
	 * 获取数据.
	 */
	@Override
	public void crawl() throws Exception {
		try {
			// The loop also ends when IOUtil.getMessage returns null.
			while (!socket.isClosed()) {
				String message = IOUtil.getMessage(reader);
				if (message == null) {
					return;
				}
				// 解析推送数据并交给监听器处理.
				if (message.startsWith("+")) {// 心跳
					Logger.i(TAG, "【接收】=>心跳返回'+'");
				} else if (message.startsWith("$")) {
					// A "$" line only introduces the frame, so the JSON payload with msg, mid and
					// mtype is read from the next line.
					String mess = IOUtil.getMessage(reader);
					JSONObject obj = new JSONObject(mess);
					PushMessage pus = new PushMessage(obj.getString("msg"),
							obj.getLong("mid"), obj.getInt("mtype"));
					// Drops duplicates: with a stored mid of 100, a message with mid 100 or 99 is
					// ignored, while 101 is delivered and saved as the new mid.
					if (pus.mid > GoPushService.clientDef.getMid()) {// 过滤mid标识
						GoPushService.clientDef.setMid(pus.mid);
						// 更新数据表中信息
						ClientLoader.updateProperty(pus.mid + "", pus.mtype,
								GoPushService.clientDef);
						if (pus != null) {
							listener.onOnlineMessage(pus);
						}
					}
				} else if (message.startsWith("-")) {// 消息推送come请重新获取节点
					// Before throwing, "-s" also stops the alarm checks and saves "-s" as the
					// client state; every other "-" reply only throws.
					if (message.startsWith("-s")) {// 连接正常——服务断开
						listener.breakSocket();
						AlarmScheduler.getInstance(mContext).stop();
						ClientLoader.writeClientState(mContext, "-s");
					}
					throw new Exception("消息推送comet节点订阅协议错误: " + message);
				} else if (message.equals("messagenull")) {
					destory();
					reStart();
					return;
				}
			}
		} catch (SocketException se) {
			// Caught before IOException, its parent class, so a socket closed under the reader
			// ends crawl quietly instead of reconnecting.
			return;
		} catch (IOException e) {
			Logger.i(TAG, "获取消息推送comet节点订阅数据网络数据失败...正准备重连");
			destory();
			reStart();
		} catch (JSONException e) {
			Logger.i(TAG, "解析消息推送comet节点订阅返回JSON时失败...正准备重连");
			destory();
			reStart();
		}
	}

	/**
	 * 释放资源.
	 */
	@Override
	public void destory() {
		listener.onClose();
		CONN_STATE = DISCONNECT;
		// onClose and the state reset run on every call, but the socket is closed at most once
		// until isDesotry is cleared again.
		if (!isDesotry) {
			isDesotry = true;
			if (socket != null && !socket.isClosed() && socket.isConnected()) {
				try {
					socket.close();
					Logger.d(TAG, "socket连接已关闭");
				} catch (IOException e) {
					listener.onError(e, e.getMessage());
				}
			}
		}
	}

	public void reStart() {
		new Thread() {
			@Override
			public void run() {
				try {
					// If the sleep is interrupted, start still runs, just sooner.
					sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				GoPushCli.this.start(true);
			}
		}.start();
	}

	@Override
	public void sendHeader() throws Exception { // 客户端发送给服务器端的信息
		String len = GoPushService.clientDef.getHeartbeat() + "";
		// Builds a four-part array of bulk strings, each written as "$" plus its length, then the
		// text: "sub", the key, the heartbeat, the client key. A heartbeat of 30 becomes
		// "$2\r\n30\r\n".
		String message = "*4\r\n$3\r\nsub\r\n$"
				+ GoPushService.clientDef.getKey().length() + "\r\n"
				+ GoPushService.clientDef.getKey() + "\r\n$" + len.length()
				+ "\r\n" + len + "\r\n$"
				+ GoPushService.clientDef.getClientKey().length() + "\r\n"
				+ GoPushService.clientDef.getClientKey() + "\r\n";
		String mess = IOUtil.sendAndGetMessage(writer, message, reader);
		if (mess.startsWith("+")) {
			// 握手成功
		} else if (mess.startsWith("-")) {
			throw new Exception("消息推送comet节点握手协议错误: " + mess);
		} else {
			throw new IllegalArgumentException("消息推送无法识别comet返回协议: " + mess);
		}
	}

	@Override
	public void start(boolean isResume) {
		// Without a network the error is reported and nothing is opened or retried.
		if (!HttpUtils.isHaveInternet(mContext)) {
			listener.onError(new Exception("无网络!"), "找不到可用网络！");
		} else {
			try {
				String[] hostAndPort;
				Logger.i(TAG, "Host:Port---" + GoPushService.clientDef.getHost()
						+ ":" + GoPushService.clientDef.getPort());
				hostAndPort = getNodeHostAndPort(HttpUtils.getURL("http",
						GoPushService.clientDef.getHost(),
						GoPushService.clientDef.getPort(), "/server/get", "k",
						GoPushService.clientDef.getKey(), "p", 2));
				initSocket(hostAndPort);
				listener.onOpen();
				CONN_STATE = CONNECT;
				// 获取离线消息
				Map<String, List<PushMessage>> offlineMsgs = getOfflineMessage();
				if (offlineMsgs != null && offlineMsgs.size() > 0) {
					listener.onOfflineMessage(offlineMsgs);
				}

			} catch (Exception e) {
				listener.onError(e, e.getMessage());
				destory();
				return;
			}
			// After any Throwable the thread calls destory if the socket is still open, which sets
			// isDesotry and ends the loop; it retries crawl after three seconds only while
			// isDesotry stays false.
			if (!isResume) {// 并起线程反复连接
				new Thread() {
					public void run() {
						isDesotry = false;
						while (!isDesotry) {
							try {
								crawl();
								break;
							} catch (Throwable e) {
								if (!socket.isClosed()) {
									destory();
								}
								listener.onError(e, e.getMessage());
								Logger.d(TAG, "Error run:" + e.getMessage());
								try {
									// 3秒钟
									Thread.sleep(3 * 1000);
								} catch (InterruptedException e1) {
								}
							}
						}
					}
				}.start();
			} else {
				// The resumed path reads online messages here, on the calling thread.
				if (!socket.isClosed()) {
					getOnlineMsg();
				}
			}
		}
	}
}
