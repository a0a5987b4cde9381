import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class ScrambledResources
{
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

	public static javax.microedition.lcdui.Image loadImage(String name)
	{
		Image tempImage = null;

		try
		{
			DataInputStream dis = new DataInputStream((ScrambledResources.classHandle == null ? (ScrambledResources.classHandle = classForName("java.lang.Class")) : ScrambledResources.classHandle).getResourceAsStream(name));
			byte[] imageBuffer2 = new byte[dis.available()];
			dis.readFully(imageBuffer2);
			dis.close();

			// resources are stored with bytes swapped between the head and the tail; the swap count depends on the size
			int il = imageBuffer2.length;
			int ik = (il < 100 ?
					10 : il < 200 ?
					50 : il < 300 ?
					80 : 100);

			for(int ib = 0; ib < ik + (imageBuffer2.length % (il < 100 ? 10 : il < 200 ? 20 : il < 300 ? 20 : 50)); ++ib)
			{
				byte temp = imageBuffer2[ib];

				imageBuffer2[ib] = imageBuffer2[imageBuffer2.length - ib - 1];
				imageBuffer2[imageBuffer2.length - ib - 1] = temp;
			}
			
			tempImage = Image.createImage(imageBuffer2, 0, imageBuffer2.length);

			System.gc();
		}
		catch(Exception ex)
		{
			System.out.println("Image "+name+" ist nicht verschl\u00fcsselt!");
		}

		return tempImage;
	}
	public static byte[] loadBytes(String name)
	{
		byte[] imageBuffer2 = null;

		try
		{
			DataInputStream dis = new DataInputStream((ScrambledResources.classHandle == null ? (ScrambledResources.classHandle = classForName("java.lang.Class")) : ScrambledResources.classHandle).getResourceAsStream(name));
			imageBuffer2 = new byte[dis.available()];
			dis.readFully(imageBuffer2);
			dis.close();

			// resources are stored with bytes swapped between the head and the tail; the swap count depends on the size
			int il = imageBuffer2.length;
			int ik = (il < 100 ?
					10 : il < 200 ?
					50 : il < 300 ?
					80 : 100);

			for(int ib = 0; ib < ik + (imageBuffer2.length % (il < 100 ? 10 : il < 200 ? 20 : il < 300 ? 20 : 50)); ++ib)
			{
				byte temp = imageBuffer2[ib];

				imageBuffer2[ib] = imageBuffer2[imageBuffer2.length - ib - 1];
				imageBuffer2[imageBuffer2.length - ib - 1] = temp;
			}
		}
		catch(Exception ex)
		{
			System.out.println("Image "+name+" ist nicht verschl\u00fcsselt!");
		}

		return imageBuffer2;
	}
}
