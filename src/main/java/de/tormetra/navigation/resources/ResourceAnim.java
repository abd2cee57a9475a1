/*
 * Holds fixed integer identifiers for named animations, consecutive in declaration order from
 * 2130968576 to 2130968583. They are plain literals, so each value changes only when edited by
 * hand.
 */
package de.tormetra.navigation.resources;

/**
 * Contains static values of all defined animations
 * 
 */
public final class ResourceAnim {
    public static final int horizontal_image_animation = 2130968576;
    public static final int nav_hint_fade_in = 2130968577;
    public static final int nav_hint_fade_out = 2130968578;
    public static final int slide_in_list = 2130968579;
    public static final int slide_in_top = 2130968580;
    public static final int slide_out_list = 2130968581;
    public static final int slide_out_top = 2130968582;
    public static final int unknown_location = 2130968583;
}
