package com.amap.api.services.route;

import java.util.List;

/**
 * Stand-in for the AMap search SDK (not served by Maven Central): the walk of a
 * {@link BusStep}.
 */
public class RouteBusWalkItem {
	private final List<WalkStep> steps;

	RouteBusWalkItem(List<WalkStep> steps) {
		this.steps = steps;
	}

	public List<WalkStep> getSteps() {
		return steps;
	}
}
