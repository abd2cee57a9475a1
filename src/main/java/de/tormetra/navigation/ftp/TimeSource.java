/*
 * Declares one method that supplies a timestamp as a long value.
 */
package de.tormetra.navigation.ftp;

public interface TimeSource {

	long timestamp();
}
