/*
 * Reads bundled resources whose head and tail bytes are stored exchanged, puts the bytes back in
 * place, and returns them either raw or as a decoded image. Both loaders use the same read and
 * swap steps. On an exception they print a message; loadImage then returns null and loadBytes
 * returns whatever array it had allocated.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class ScrambledResources
{
	/**
	 * Cached Class object whose getResourceAsStream locates the resource files; it is filled on
	 * first use.
	 */
	public static Class classHandle;

	private static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public static Image loadImage(String name)
	{
		Image image = null;

		try
		{
			DataInputStream in = new DataInputStream((ScrambledResources.classHandle == null ? (ScrambledResources.classHandle = classForName("java.lang.Class")) : ScrambledResources.classHandle).getResourceAsStream(name));
			// The buffer size comes from available(), which is taken as the whole resource length.
			byte[] data = new byte[in.available()];
			in.readFully(data);
			in.close();

			// resources are stored with bytes swapped between the head and the tail; the swap count depends on the size
			int length = data.length;
			int swapCount = (length < 100 ?
					10 : length < 200 ?
					50 : length < 300 ?
					80 : 100);

			// Swaps byte i with its mirror from the end. The count is the base plus the length
			// modulo a size-dependent step: 250 bytes gives 80 + 250 % 20 = 90, exchanging bytes
			// 0–89 with 249–160. Repeating the same swap undoes it.
			for(int i = 0; i < swapCount + (data.length % (length < 100 ? 10 : length < 200 ? 20 : length < 300 ? 20 : 50)); ++i)
			{
				byte b = data[i];

				data[i] = data[data.length - i - 1];
				data[data.length - i - 1] = b;
			}
			
			image = Image.createImage(data, 0, data.length);

			System.gc();
		}
		catch(Exception ex)
		{
			System.out.println("Image "+name+" ist nicht verschl\u00fcsselt!");
		}

		return image;
	}
	public static byte[] loadBytes(String name)
	{
		byte[] data = null;

		try
		{
			DataInputStream in = new DataInputStream((ScrambledResources.classHandle == null ? (ScrambledResources.classHandle = classForName("java.lang.Class")) : ScrambledResources.classHandle).getResourceAsStream(name));
			data = new byte[in.available()];
			in.readFully(data);
			in.close();

			// resources are stored with bytes swapped between the head and the tail; the swap count depends on the size
			int length = data.length;
			int swapCount = (length < 100 ?
					10 : length < 200 ?
					50 : length < 300 ?
					80 : 100);

			// Same size-dependent mirror swap as in loadImage.
			for(int i = 0; i < swapCount + (data.length % (length < 100 ? 10 : length < 200 ? 20 : length < 300 ? 20 : 50)); ++i)
			{
				byte b = data[i];

				data[i] = data[data.length - i - 1];
				data[data.length - i - 1] = b;
			}
		}
		catch(Exception ex)
		{
			System.out.println("Image "+name+" ist nicht verschl\u00fcsselt!");
		}

		return data;
	}
}
