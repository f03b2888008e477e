package com.draneza.gopushlibrary.listener;

import com.draneza.gopushlibrary.message.PushMessage;

import java.util.List;
import java.util.Map;

/**
 * SDK回调报告者
 */

public interface MessageListener {

    /**
     * 收到的消息
     */
    void onMessage(PushMessage message);

    /**
     * 推送通知通道状态回调
     * @param describe
     * @param stateCode
     */
    void onStatus(String describe, int stateCode);

    /**
     * 异常回调
     * @param error
     * @param message
     */
    void onError2(Throwable error, String message);

    /**
     * 批量消息返回回调
     * @param response
     */
    void onMessages(Map<String, List<PushMessage>> response);

    /**
     * MessageListenerAdapter gives each of these an empty body, so its subclasses override only
     * what they use.
     */
    void onStart();
    void onStop();
    void onComplete();
}
