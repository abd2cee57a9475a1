/*
 * Checked exception that carries only a message and no extra fields.
 */
package de.ixrolor.navigation.types.exceptions;

public class IdMismatchException extends Exception {

    public IdMismatchException(String message) {
        super(message);
    }
}
