// Stand-in for an outside library that cannot be had, written from this project's callers.
package ac.essex.ooechs.imaging.commons.util;

import java.io.File;

public class ImageFilenameFilter {

	public static boolean isImage(File file) {
		String name = file.getName().toLowerCase();
		return name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")
				|| name.endsWith(".gif") || name.endsWith(".bmp");
	}
}
