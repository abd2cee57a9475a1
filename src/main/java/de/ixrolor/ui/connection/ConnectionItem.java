/*
 * Holds one row of the connection details list. The row type is fixed at construction, and the
 * plain fields are set by the code that fills the list and read by ConnectionDetailAdapter.
 * Nothing here checks which fields fit which type.
 */
package de.ixrolor.ui.connection;

/**
 * Eine Zeile der Verbindungsdetails. Der Zeilentyp entscheidet, wie ConnectionDetailAdapter sie
 * darstellt: 0 Kopfzeile, 1 Fusszeile, 2 Fussweg-Info, 3 Haltestelle.
 */
class ConnectionItem {
	final ConnectionDetailActivity activity;
	/**
	 * Final, so a row never changes its kind. The four predicates below each test one of the
	 * values 0 to 3, so any other value makes all four false.
	 */
	private final int type;
	/** Section (Kopf-, Fuss- und Fusswegzeilen) oder Station (Haltestellenzeilen) */
	private Object payload = null;
	/** 1 markiert die Fusszeile des letzten Abschnitts */
	private int changeCount = 0;
	/** Position der Haltestelle im Abschnitt */
	private int priority = 0;
	/** Rolle der Haltestelle: 0 erste, 1 letzte, 2 Zwischenhalt */
	private int duration = 0;
	/** Haltestelle zeigt den Knopf zum Aus- und Einklappen */
	private boolean selected = false;
	/** Index des Abschnitts */
	private int rank = 0;

	/**
	 * All other fields keep their defaults (null, 0 or false) until a setter runs.
	 */
	ConnectionItem(ConnectionDetailActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	boolean isIdle() {
		return type == 0;
	}

	boolean isSearching() {
		return type == 1;
	}

	boolean isComplete() {
		return type == 2;
	}

	boolean isFailed() {
		return type == 3;
	}

	Object getPayload() {
		return payload;
	}

	void setPayload(Object payload) {
		this.payload = payload;
	}

	int getChangeCount() {
		return changeCount;
	}

	void setChangeCount(int changeCount) {
		this.changeCount = changeCount;
	}

	int getPriority() {
		return priority;
	}

	void setPriority(int priority) {
		this.priority = priority;
	}

	int getDuration() {
		return duration;
	}

	void setDuration(int duration) {
		this.duration = duration;
	}

	boolean isSelected() {
		return selected;
	}

	void setSelected(boolean selected) {
		this.selected = selected;
	}

	int getRank() {
		return rank;
	}

	void setRank(int rank) {
		this.rank = rank;
	}
}
