package com.draneza.ecommunity.util;

/**
 * {@link EventBus}的别名：getInstance()、dispatch()和EventData都继承自EventBus，事件发往同一条总线
 */
public class EventDispatcher extends EventBus {
}
