package com.amap.api.services.route;

import java.util.List;

/**
 * Stand-in for the AMap search SDK (not served by Maven Central): a public transport plan.
 */
public class BusPath extends Path {
	private final List<BusStep> steps;

	BusPath(float distance, long duration, List<BusStep> steps) {
		super(distance, duration);
		this.steps = steps;
	}

	public List<BusStep> getSteps() {
		return steps;
	}
}
