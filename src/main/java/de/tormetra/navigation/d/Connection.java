/*
 * Exception type carrying only a message, passed unchanged to IdMismatchException.
 */
package de.tormetra.navigation.d;

import de.ixrolor.navigation.types.exceptions.IdMismatchException;

public class Connection
		extends IdMismatchException
{

	public Connection(final String msg)
	{
		super(msg);
	}

}
