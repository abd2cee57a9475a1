/*
 * Builds the text by reflection. getFields returns the public fields, including inherited ones,
 * and only the static ones are read.
 */
package de.tormetra.navigation.ftp;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Writes the public static fields of a class as "NAME=value" lines, such as the device data of
 * android.os.Build for a log upload.
 */
public class FieldDumper {

	public static String dumpFields(Class type) {
		StringBuilder text = new StringBuilder();
		for (Field field : type.getFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				try {
					Object value = field.get(null);
					// Object arrays are listed element by element, so a String array of "a" and
					// "b" gives "[a, b]". Other values go through String.valueOf, so null gives
					// "null".
					text.append(field.getName()).append('=').append(value instanceof Object[]
							? Arrays.toString((Object[]) value) : String.valueOf(value))
							.append('\n');
				} catch (IllegalAccessException e) {
					text.append(field.getName()).append("=?\n");
				}
			}
		}
		return text.toString();
	}
}
