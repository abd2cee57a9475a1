/*
 * Keeps station items for the visible map box and for text queries, loading them on a
 * StationsWorker thread. attachToMap starts the worker and registers a StationsMapListener. Each
 * scroll then passes a changed box to updateBoundingBox, which sets requestPending and wakes the
 * worker by notifying on its Thread object. The worker calls processPendingBox, which hands the
 * box to the subclass's loadStations and reports the item count. detachFromMap or onDetach
 * interrupts the worker and clears workerThread.
 */
package de.ixrolor.baselib.marker;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.osmdroid.util.BoundingBoxE6;

import de.ixrolor.journey.Place;
import de.tormetra.tafdroid.TafLog;

/**
 * Loads stations for the visible box on a worker thread and reports them to a StationsListener.
 * The item list mItemList is the lock shared by drawing and touch handling.
 */
public abstract class StationsOverlay extends org.osmdroid.views.overlay.ItemizedOverlayWithFocus {
	/**
	 * Non-null while the worker runs; the Thread object is also the monitor guarding pendingBox,
	 * pendingQuery and requestPending.
	 */
	Thread workerThread;
	Context context;

	protected StationsListener stationsListener;

	private int maxCount = 50;
	/**
	 * currentBox is the last box seen; pendingBox is the one still to load, taken and cleared by
	 * processPendingBox under the worker lock.
	 */
	private BoundingBoxE6 currentBox;
	private BoundingBoxE6 pendingBox;

	String pendingQuery = null;
	volatile boolean requestPending = false;

	public StationsOverlay(Context context) {
		super(context, new ArrayList<PlaceMarker>(), null);
		this.context = context;
		// Passed to super as null because this cannot be used before super returns.
		mOnItemGestureListener = createListener();
	}

	protected abstract Place findStation(String aQuery);

	@Override
	public void onDetach(org.osmdroid.views.MapView mapView) {
		super.onDetach(mapView);
		
		stopWorker();
	}
	
	@Override
	public void draw(Canvas canvas, org.osmdroid.views.MapView mapView,
			boolean shadow) {
		// Holding mItemList lets code that changes the list under the same lock avoid disturbing
		// drawing and tap handling.
		synchronized (mItemList)
		{
			super.draw(canvas, mapView, shadow);
		}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e, org.osmdroid.views.MapView mapView) {
		synchronized (mItemList)
		{
			return super.onSingleTapUp(e, mapView);
		}
	}

	public void setListener(StationsListener stationsListener) {
		this.stationsListener = stationsListener;
	}

	public void attachToMap(org.osmdroid.views.MapView mapView) {
		if (workerThread == null)
		{
			startWorker();
			mapView.setMapListener(new StationsMapListener(this, mapView));
		}
	}
	
	public void detachFromMap(org.osmdroid.views.MapView mapView)
	{
		if (workerThread != null)
		{
			mapView.setMapListener(null);
			stopWorker();
		}
	}

	public void setPendingQuery(String aQuery) {
		// Without a worker the query is only stored; with one it is set under the lock with
		// requestPending, and the worker is woken.
		Thread worker = workerThread;
		if (worker == null) {
			pendingQuery = aQuery;
			return;
		}
		synchronized (worker) {
			pendingQuery = aQuery;
			requestPending = true;
			worker.notifyAll();
		}
	}

	protected org.osmdroid.views.overlay.ItemizedIconOverlay.OnItemGestureListener createListener() {
		return new StationItemListener(this);
	}
	
	private void startWorker() {
		workerThread = new Thread(new StationsWorker(this));
		workerThread.start();
	}

	protected void processPendingBox() {
		BoundingBoxE6 box;

		// Loops until no box is pending, so a box set during a load is loaded before returning; a
		// cleared workerThread stops it.
		do {
			Thread worker = workerThread;
			if (worker == null)
				return;
			synchronized (worker) {
				box = pendingBox;
				pendingBox = null;
			}
			
			if (box != null) {
				// A false result from loadStations is reported to the listener as truncated at
				// maxCount.
				boolean tooMany = !loadStations(box, maxCount);
				StationsListener listener = stationsListener;
				if (listener != null)
					listener.onStationsUpdated(mItemList.size(), tooMany,
							maxCount);
			}
		} while (box != null);
	}

	protected abstract boolean loadStations(BoundingBoxE6 box, int limit);

	private void stopWorker() {
		if (workerThread == null)
			TafLog.error("StationsOverlay", "updateStationsThread: thread is not running");
		else {
			workerThread.interrupt();
			workerThread = null;
		}
	}

	public void updateBoundingBox(BoundingBoxE6 box) {
		// Precondition: the worker is running, since synchronizing on a null workerThread throws
		// NullPointerException; StationsMapListener checks this first.
		synchronized (workerThread) {
			if (setBoxIfChanged(box)) {
				requestPending = true;
				workerThread.notifyAll();
			}
		}
	}

	private boolean setBoxIfChanged(BoundingBoxE6 box) {
		// Boxes are compared by their four E6 edges, so a scroll that gives an equal box queues
		// nothing.
		boolean changed = currentBox == null
				|| currentBox.getLatSouthE6() != box.getLatSouthE6()
				|| currentBox.getLatNorthE6() != box.getLatNorthE6()
				|| currentBox.getLonWestE6() != box.getLonWestE6()
				|| currentBox.getLonEastE6() != box.getLonEastE6();

		if (changed) {
			currentBox = box;
			pendingBox = box;
		}

		return changed;
	}
}
