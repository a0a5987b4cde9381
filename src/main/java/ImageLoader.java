/*
 * Loads PNG resources whose leading and trailing bytes are stored swapped, restores them, and
 * builds MIDP images. It also keeps scale factors relative to a 176 by 220 reference screen, used
 * to size images and coordinates. setScreenSize must run before scaleX, scaleY or loadScaledImage,
 * since otherwise the factors are zero.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
	private static float scaleFactorX, scaleFactorY;
	private static int screenWidth, screenHeight;

	public static void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
		// A 240 by 320 screen gives factors of about 1.36 and 1.45.
		scaleFactorX = screenWidth / 176f;
		scaleFactorY = screenHeight / 220f;
	}

	public static int scaleX(int valueToScale) {
		// Truncates toward zero, so on that screen scaleX(10) gives 13.
		return (int) (scaleFactorX * valueToScale);
	}

	public static int scaleY(int valueToScale) {
		return (int) (scaleFactorY * valueToScale);
	}

	public static Image loadScaledImage(String name) {
		Image returnImage = null;
		try {
			// returnImage starts as the unscaled image, which is what comes back if scaling
			// throws. A null from loadImage makes getWidth throw, and null is returned.
			Image originalImage = returnImage = loadImage(name);
			float xFactor = (screenWidth / 176f);
			float yFactor = (screenHeight / 220f);
			int origWidth = originalImage.getWidth();
			int origHeight = originalImage.getHeight();
			int[] rgbData = new int[origWidth * origHeight];
			int[] scaledRgbData = new int[(int) (origWidth * xFactor)
					* (int) (origHeight * yFactor)];
			originalImage.getRGB(rgbData, 0, origWidth, 0, 0, origWidth,
					origHeight);
			rgbData = scalePixels(rgbData, scaledRgbData, origWidth,
					(int) (origWidth * xFactor));
			returnImage = Image.createRGBImage(rgbData, (int) (origWidth
					* xFactor), (int) (origHeight * yFactor), true);
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnImage;
	}

	// Nearest-neighbour scaling of the source pixels into the destination array.
	private static int[] scalePixels(int[] sourcePixels,
			int[] destinationPixels, int sourceWidth, int destinationWidth) {
		int sourceHeight = sourcePixels.length / sourceWidth;
		int destinationHeight = destinationPixels.length / destinationWidth;

		for (int i = 0; i < destinationWidth; i++) {
			for (int j = 0; j < destinationHeight; j++) {
				// Picks, for each destination pixel, the source pixel at the proportional column
				// and row, so corner pixels map to corner pixels.
				int sourceIndex = (int) Math.floor(i * (sourceWidth - 1) / (destinationWidth - 1))
						+ (int) Math.floor(j * (sourceHeight - 1) / (destinationHeight - 1))
						* sourceWidth;
				int destinationIndex = i + j * destinationWidth;
				destinationPixels[destinationIndex] = sourcePixels[sourceIndex];
			}
		}
		return destinationPixels;
	}

	public static Image loadImage(String name) {
		Image image = null;
		try {
			// The Class object for java.lang.Class is looked up once and cached, then used to open
			// the resource stream.
			DataInputStream in = new DataInputStream((cachedClass == null ? (cachedClass = loadClass("java.lang.Class")) : cachedClass).getResourceAsStream(name));
			// available() is taken as the full length of the resource.
			byte[] data = new byte[in.available()];
			in.readFully(data);
			in.close();
			int length = data.length, swapCount, divisor;
			// Swap count grows with file size; 250 bytes gives 80 + 250 % 20 = 90, so the first
			// and last 90 bytes trade places.
			if (length < 100) {
				swapCount = 10;
				divisor = 10;
			} else if (length < 200) {
				swapCount = 50;
				divisor = 20;
			} else if (length < 300) {
				swapCount = 80;
				divisor = 20;
			} else {
				swapCount = 100;
				divisor = 50;
			}
			swapCount += length % divisor;

			// Undo the byte swapping applied to the stored image data.
			for (int i = 0; i < swapCount; i++) {
				byte b = data[i];
				data[i] = data[length - i - 1];
				data[length - i - 1] = b;
			}
			image = Image.createImage(data, 0, data.length);
			System.gc();
		} catch (Exception e) {
			System.out.println("Image " + name + " ist nicht verschlüsselt!");
		}
		return image;
	}
	public static Class cachedClass;
	private static Class loadClass(java.lang.String name){try{return Class.forName(name);}catch(ClassNotFoundException x){throw new NoClassDefFoundError(x.getMessage());}}
}
