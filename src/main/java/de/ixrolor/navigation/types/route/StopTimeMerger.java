package de.ixrolor.navigation.types.route;

// matcher copying the delays of the compared steps into the matching steps
// of the iterator's own route
class StopTimeMerger implements RouteStepComparator {
	final RouteIterator prevIterator;
	
	StopTimeMerger(RouteIterator prevIterator) {
		this.prevIterator = prevIterator;
	}

	@Override
	public boolean isSameStep(RouteStep step1, RouteStep step2) {
		// Delays are copied from step2 into step1 only for equal steps. A null point on step2
		// leaves step1's delay unchanged.
		boolean same = step1.equals(step2);
		if (same) {
			RoutePoint depPoint = step2.getDeparture();
			if (depPoint != null) {
				step1.getDeparture().setDelay(depPoint.getDelay());
			}
			RoutePoint arrPoint = step2.getArrival();
			if (arrPoint != null) {
				step1.getArrival().setDelay(arrPoint.getDelay());
			}
		}
		return same;
	}
}
