package com.draneza.gopushlibrary.message;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 消息分组
 */
public class MessageGroup implements Serializable{
    /**
     * 消息组名
     */
    public String name;
    /**
     * 消息组内数据
     */
    public ArrayList<PushMessage> messages;
}
