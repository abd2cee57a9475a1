package de.ixrolor.baselib.logic.model;

import java.util.ArrayList;

/**
 * Three raw lists, each null until set and stored by reference without copying.
 */
public class ResultLists {
	private ArrayList stations;
	private ArrayList lines;
	private ArrayList routes;
	
	
	/**
	 * @param stations the stations to set
	 */
	public void setStations(ArrayList stations) {
		this.stations = stations;
	}
	/**
	 * @return the stations
	 */
	public ArrayList<Connection> getStations() {
		return stations;
	}
	/**
	 * @param lines the lines to set
	 */
	public void setLines(ArrayList lines) {
		this.lines = lines;
	}
	/**
	 * @return the lines
	 */
	public ArrayList<Station> getLines() {
		return lines;
	}
	/**
	 * @param routes the routes to set
	 */
	public void setRoutes(ArrayList routes) {
		this.routes = routes;
	}
	/**
	 * @return the routes
	 */
	public ArrayList<Place> getRoutes() {
		return routes;
	}
}
