package de.ixrolor.resources;

/**
 * Holder for the IDs of the xml-attributes; no attribute IDs are defined here.
 *
 */
public final class Attributes {
}
