/*
 * Gives every MessageListener callback an empty body, so a subclass overrides only the callbacks
 * it needs and calls to the rest do nothing.
 */
package com.draneza.gopushlibrary.listener;

import com.draneza.gopushlibrary.message.PushMessage;

import java.util.List;
import java.util.Map;

/**
 * 消息回调监听适配器
 */
public abstract class MessageListenerAdapter implements MessageListener {

    public void onMessage(PushMessage message) {}

    public void onMessages(Map<String, List<PushMessage>> response) {}

    public void onStatus(String describe, int stateCode) {}

    public void onError2(Throwable error, String message) {}

    public void onComplete() {}

    public void onStart() {}

    public void onStop() {}
}
