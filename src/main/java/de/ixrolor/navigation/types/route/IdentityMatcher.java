package de.ixrolor.navigation.types.route;

// matcher delegating to RouteStep's equals method for accessing equality/similarity
class IdentityMatcher implements RouteStepComparator {
	final RouteIterator owner;
	
	IdentityMatcher(RouteIterator owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSameStep(RouteStep step1, RouteStep step2) {
		// Plain equals; neither step is changed.
		return step1.equals(step2);
	}
};
