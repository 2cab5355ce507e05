package Main;

import javax.microedition.lcdui.Image;

/**
 * Image helpers shared by the screens.
 */
public final class ImageUtil {

	/**
	 * Nearest-neighbour scaling to width by height, keeping transparency. A height below 1 is
	 * raised to 1.
	 */
	public static Image scale(Image src, int width, int height) {
		// Only the height is raised; the width is used as given.
		if (height < 1)
			height = 1;
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		int[] srcPixels = new int[srcWidth * srcHeight];
		int[] pixels = new int[width * height];
		src.getRGB(srcPixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);
		for (int y = 0; y < height; y++) {
			// Multiply before dividing: row y 3 of 6, from a 12-row source, reads source row 3 *
			// 12 / 6 = 6.
			int row = y * srcHeight / height * srcWidth;
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = srcPixels[row + x * srcWidth / width];
			}
		}
		return Image.createRGBImage(pixels, width, height, true);
	}

	private ImageUtil() {
	}
}
