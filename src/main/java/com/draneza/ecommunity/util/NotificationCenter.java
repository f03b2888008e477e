/*
 * Offers a notification-style front end to the shared EventBus. send dispatches a Notification as
 * event data, and on registers an ObserverListener that hands each event back as a Notification.
 * The single default instance keeps no state of its own; all listeners and events live on
 * EventBus.getInstance().
 */
package com.draneza.ecommunity.util;

/**
 * 以通知的名字使用{@link EventBus}：send即dispatch，on即addListener，二者共用同一条总线
 */
public class NotificationCenter {

	private static final NotificationCenter defaultCenter = new NotificationCenter();

	public static NotificationCenter getDefaultCenter() {
		return defaultCenter;
	}

	public void send(String key, Notification notification) {
		EventBus.getInstance().dispatch(key, notification);
	}

	public void on(String key, NotificationObserver observer) {
		EventBus.getInstance().addListener(key, new ObserverListener(observer));
	}

	/**
	 * 通知观察者
	 */
	public interface NotificationObserver {
		void notify(String key, Notification notification);
	}

	/**
	 * 通知数据，即{@link EventBus.EventData}
	 */
	public static class Notification extends EventBus.EventData {
		public Notification(Object data, Object... args) {
			super(data, args);
		}
	}

	/**
	 * 把总线的事件转给观察者；不是经send发出的事件数据会包装成Notification
	 */
	private static class ObserverListener implements EventBus.Listener {
		private final NotificationObserver observer;

		ObserverListener(NotificationObserver observer) {
			this.observer = observer;
		}

		@Override
		public void onEvent(String eventName, EventBus.EventData eventData) {
			// Example: the removeAllPage event from backToTabFirst arrives as plain EventData with
			// null data and the PageItem as args. It reaches the observer as a new Notification
			// built from that data and those args.
			observer.notify(eventName, eventData instanceof Notification ? (Notification) eventData
					: new Notification(eventData.getData(), eventData.getArgs()));
		}
	}
}
