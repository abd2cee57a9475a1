package de.tormetra.navigation.resources;

/**
 * Contains all predefined identifier attributes used in application
 * 
 */
public final class ResourceAttr {
}
