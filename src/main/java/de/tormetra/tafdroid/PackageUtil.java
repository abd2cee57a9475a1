/*
 * Returns the text before the last dot of a class name, so "a.b.C" gives "a.b". A name with no dot
 * gives "", as does empty input, which first prints a message and then carries on.
 */
package de.tormetra.tafdroid;

public class PackageUtil
{
	public static String packageOf(String className)
	{
		if(className.length() == 0)
		{
			System.out.println("Empty String Exception");
		}
		String defaultPackageIndicator = ".";
		int separatorIndexLastPackagePart = className.lastIndexOf(defaultPackageIndicator);		

		if (separatorIndexLastPackagePart != -1) 
		{
			return className.substring(0, separatorIndexLastPackagePart);
		}
		return "";
	}
}
