/*
 * Holds one push message as a serializable data object; the SerializedName annotations map its
 * fields to JSON keys such as msg and mid when Gson converts it.
 */
package com.draneza.gopushlibrary.message;

import java.io.Serializable;

/**
 * 消息体
 */

public class PushMessage implements Serializable{
    @com.google.gson.annotations.SerializedName("userId")
    public String userId;
    /**
     *消息内容
     */
    @com.google.gson.annotations.SerializedName("msg")
    public String message;

    /**
     * 接收方是否已读
     */
    @com.google.gson.annotations.SerializedName("isRead")
    public String read;
    /**
     * 消息编号
     */
    @com.google.gson.annotations.SerializedName("mid")
    public long messageId;
    /**
     * 消息所在组
     */
    @com.google.gson.annotations.SerializedName("gid")
    public String groupId;
    /**
     * 消息类型
     */
    @com.google.gson.annotations.SerializedName("mtype")
    public int messageType;

    /**
     * Sets only text, id and type; userId, read and groupId stay null.
     */
    public PushMessage(String message,long messageId,int messageType){
        this.message = message;
        this.messageId = messageId;
        this.messageType = messageType;
    }
    public PushMessage() {}
}
