/*
 * Exception type whose constructor only hands its message to IdMismatchException.
 */
package de.tormetra.navigation.d;

import de.ixrolor.navigation.types.exceptions.IdMismatchException;

public class Section
		extends IdMismatchException
{

	public Section(final String msg)
	{
		super(msg);
	}

}
