/*
 * Thread whose run only posts a NavListPostRunnable to the NavListView's handler, so
 * scrollToPosition runs on the handler's thread rather than on this one.
 */
package de.tormetra.navigation.ui.list;

class NavListPostThread extends Thread {

	
	final NavListView owner;
	private final int position;
	private final boolean smoothScroll;
	private final boolean force;

	
	NavListPostThread(final NavListView owner, final int position, final boolean smoothScroll, final boolean force) {
		
		this.owner = owner;
		this.position = position;
		this.smoothScroll = smoothScroll;
		this.force = force;
	}

	@Override
	public void run() {
		this.owner.handler.post(new NavListPostRunnable(this, this.position, this.smoothScroll, this.force));
	}
}
