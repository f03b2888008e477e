package com.amap.api.services.route;

/**
 * Stand-in for the AMap search SDK (not served by Maven Central): one leg of a public transport
 * plan, a walk to a stop and/or a ride (either may be null).
 */
public class BusStep {
	private final RouteBusWalkItem walk;
	private final RouteBusLineItem busLine;

	BusStep(RouteBusWalkItem walk, RouteBusLineItem busLine) {
		this.walk = walk;
		this.busLine = busLine;
	}

	public RouteBusWalkItem getWalk() {
		return walk;
	}

	public RouteBusLineItem getBusLine() {
		return busLine;
	}
}
