/*
 * Keeps a map from event name to registered listeners and delivers each dispatched event to them
 * on the main thread. Registration, removal and dispatch all synchronize on the bus instance. A
 * dispatch made on the main thread calls the listeners at once. A dispatch from any other thread
 * copies the list and posts a ListenerNotifier to a main-looper Handler, which later calls back
 * into notifyListeners.
 */
package com.draneza.ecommunity.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轻量级事件总线
 * <p>
 * 支持线程安全的事件广播、订阅与退订，事件通知从主线程发起。
 * 
 * @see EventData 事件载体
 */
public class EventBus {

	private Map<String, List<Listener>> listenersByEvent = new HashMap<String, List<Listener>>();

	private static EventBus instance = new EventBus();
	private Handler mainHandler;

	public static EventBus getInstance() {
		return instance;
	}

	/**
	 * Duplicates are not filtered: a listener added twice under one name is called twice per
	 * dispatch, and one removeListener call removes only one copy.
	 */
	public synchronized void addListener(String eventName, Listener listener) {
		List<Listener> listeners = listenersByEvent.get(eventName);
		if (listeners == null) {
			listeners = new ArrayList<EventBus.Listener>();
			listenersByEvent.put(eventName, listeners);
		}
		listeners.add(listener);
	}
	
	public synchronized void removeListener(String eventName, Listener listener) {
		List<Listener> listeners = listenersByEvent.get(eventName);
		if (listeners != null) {
			listeners.remove(listener);
		}
	}
	
	/**
	 * Lists emptied here stay in the map; dispatch treats an empty list the same as a missing one.
	 */
	public synchronized void removeListenerFromAll(Listener listener) {
		for(Map.Entry<String, List<Listener>> entry : listenersByEvent.entrySet()) {
			List<Listener> listeners = entry.getValue();
			listeners.remove(listener);
		}
	}
	
	
	public synchronized void dispatch(String eventName, EventData eventData) {
		List<Listener> listeners = listenersByEvent.get(eventName);
		if (listeners != null && !listeners.isEmpty()) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				// 在主线程发起事件监听器的通知
				notifyListeners(listeners, eventName, eventData);
			} else {
				// 非主线程，在主线程发起事件监听器的通知
				List<Listener> listeners2 = new ArrayList<EventBus.Listener>(listeners);
				// The copy is a snapshot taken under the lock, so listeners added or removed after
				// this call do not change who receives this posted event.
				getMainHandler().post(new ListenerNotifier(this, listeners2, eventName, eventData));
			}
		}
	}

	/**
	 * Created lazily; its only caller is the synchronized dispatch, so at most one Handler is
	 * made.
	 */
	private Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	final void notifyListeners(List<Listener> listeners, String eventName, EventBus.EventData eventData) {
		for (Listener listener : listeners) {
			listener.onEvent(eventName, eventData);
		}
	}

	/**
	 * 事件监听器
	 */
	public interface Listener {

		void onEvent(String eventName, EventData eventData);

	}

	/**
	 * 事件数据。
	 * <p>
	 * 事件的消费者可将此类作为普通的javabean的包装以获得自由化的消息传递功能。
	 */
	public static class EventData {

		/**
		 * 事件参数
		 */
		private final Object data;
		/**
		 * 额外的事件参数
		 */
		private final Object[] args;

		/**
		 * 生成一个事件
		 * 
		 * @param data
		 *            事件参数
		 * @param args
		 *            额外的事件参数
		 */
		public EventData(Object data, Object... args) {
			super();
			this.data = data;
			this.args = args;
		}

		public Object getData() {
			return data;
		}

		public Object[] getArgs() {
			return args;
		}

	}

}
