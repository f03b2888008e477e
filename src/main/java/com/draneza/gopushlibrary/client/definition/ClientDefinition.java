package com.draneza.gopushlibrary.client.definition;

/**
 * 推送客户端定义，成员由ClientLoader按属性名反射赋值(属性名即字段名)
 */
public class ClientDefinition {
	/** 推送服务器地址 */
	private String host;
	/** 推送服务器端口 */
	private int port;
	/** 心跳间隔(秒) */
	private int heartbeat;
	/** 用户标识(订阅key) */
	private String key;
	private String clientKey;
	private String clientSecret;
	/** 最后收到的私信、公共、群组消息ID */
	private long mid;
	private long pmid;
	private long gid;

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public int getHeartbeat() {
		return heartbeat;
	}

	public String getKey() {
		return key;
	}

	public String getClientKey() {
		return clientKey;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public long getMid() {
		return mid;
	}

	public void setMid(long mid) {
		this.mid = mid;
	}

	public long getPmid() {
		return pmid;
	}

	public void setPmid(long pmid) {
		this.pmid = pmid;
	}

	public long getGid() {
		return gid;
	}

	public void setGid(long gid) {
		this.gid = gid;
	}
}
