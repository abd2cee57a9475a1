/*
 * Checked exception that carries only a message, handed to Exception.
 */
package de.tormetra.navigation.state;

public class NavigationException extends Exception {
    public NavigationException(String message) {
        super(message);
    }
}
