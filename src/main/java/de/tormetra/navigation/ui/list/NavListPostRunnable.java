/*
 * Runnable carrying a scroll request (position, smoothScroll, force) that, when run on the
 * handler's thread, calls scrollToPosition on the NavListView reached through the posting
 * NavListPostThread.
 */
package de.tormetra.navigation.ui.list;

class NavListPostRunnable implements Runnable {

	
	final NavListPostThread owner;
	private final int position;
	private final boolean smoothScroll;
	private final boolean force;

	
	NavListPostRunnable(final NavListPostThread owner, final int position, final boolean smoothScroll, final boolean force) {
		
		this.owner = owner;
		this.position = position;
		this.smoothScroll = smoothScroll;
		this.force = force;
	}

	public void run() {
		this.owner.owner.scrollToPosition(this.position, this.smoothScroll, this.force);
	}
}
