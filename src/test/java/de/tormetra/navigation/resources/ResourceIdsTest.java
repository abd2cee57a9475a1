/*
 * Checks every static int constant in the listed constant classes against the field of the same
 * name in the generated R inner class for that resource's type, and fails with the names of all
 * that differ. The type is read from the id value itself, so each constant is looked up under the
 * type its value encodes. The test also requires more than 1500 constants to be checked, so an
 * empty or wrongly resolved class list cannot pass quietly.
 */
package de.tormetra.navigation.resources;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Every resource constant that the code uses as a literal id equals the id that aapt gives its defined resource. */
public class ResourceIdsTest {

    /**
     * Entry n is the R inner class name for the type byte n of a resource id.
     */
    private static final String[] TYPES = { null, null, "drawable", "layout", "anim", "raw", "color", "string",
            "style", "array", "menu", "id" };

    private static final Class<?>[] CONSTANTS = { ResourceDrawable.class, Id.class, Layout.class, ResourceMenu.class,
            ResourceAnim.class, ResourceColor.class, ResourceValue.class, StringIds.class, Style.class,
            de.ixrolor.resources.Animations.class, de.ixrolor.resources.ArrayResources.class,
            de.ixrolor.resources.Colors.class, de.ixrolor.resources.Drawables.class,
            de.ixrolor.resources.Gestures.class, de.ixrolor.resources.Layouts.class,
            de.ixrolor.resources.Menus.class, de.ixrolor.resources.StringResources.class,
            de.ixrolor.resources.StyleResources.class, de.ixrolor.resources.ViewIds.class };

    @Test
    public void constantsMatchGeneratedIds() throws Exception {
        List<String> drifted = new ArrayList<String>();
        int checked = 0;
        for (Class<?> constants : CONSTANTS) {
            for (Field field : constants.getDeclaredFields()) {
                // Only static int fields are taken as ids; other fields, including arrays, are
                // skipped.
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) {
                    continue;
                }
                int value = field.getInt(null);
                // Bits 16 to 23 of an id are its type byte; for example 0x7f070012 shifts to
                // 0x7f07, masks to 0x07 and selects "string".
                String type = TYPES[(value >> 16) & 0xff];
                Class<?> r = Class.forName("de.tormetra.smartway.p.R$" + type);
                int generated;
                try {
                    generated = r.getField(field.getName()).getInt(null);
                } catch (NoSuchFieldException e) {
                    // Such fields are not counted in checked.
                    continue; // a resource that no job uses and that is therefore not defined
                }
                if (generated != value) {
                    drifted.add(constants.getSimpleName() + "." + field.getName());
                }
                checked++;
            }
        }
        // Comparing the list's string form puts the names of all drifted constants into the
        // failure message.
        assertEquals("[]", drifted.toString());
        // The lower bound catches a run in which most lookups were skipped.
        assertEquals(true, checked > 1500);
    }
}
