/*
 * Runnable that hides the connection list's progress display, then shows the no-GPS error notice.
 */
package de.tormetra.navigation.ui;

import de.tormetra.navigation.resources.StringIds;

class NoGpsRunnable implements Runnable {
final SmartWayConnectionList activity;
        		NoGpsRunnable(SmartWayConnectionList activity) {
        		    this.activity = activity;
        		}

        		@Override
        		public void run() {
        			activity.hideProgress();
            		activity.showErrorNotice(StringIds.text_no_gps);
        		}
        	}
