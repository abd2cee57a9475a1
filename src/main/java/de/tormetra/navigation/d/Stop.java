/*
 * Exception type that passes its message straight to IdMismatchException.
 */
package de.tormetra.navigation.d;

import de.ixrolor.navigation.types.exceptions.IdMismatchException;

public class Stop
		extends IdMismatchException
{

	public Stop(final String msg)
	{
		super(msg);
	}

}
