/*
 * Final class with an empty body; it declares no constants or other members.
 */
package de.tormetra.tafdroid;

public final class Constants {
}
