/*
 * Describes a location by its id, name and coordinates.
 */
package de.ixrolor.journey;

/**
 * 
 * A place.
 *
 */
public interface Place
{
    public String getId();

	public String getName();

	public double getLatitude();

	public double getLongitude();

}
