/*
 * Keeps the game's shared objects and settings in static fields. It also stores the settings and
 * progress as one record of the store named by STORE_NAME. init reads that record back value by
 * value in exactly the order save writes it, so the two must change together. With an empty store,
 * init leaves the fields' initial values in place.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/*
 The game's global state: the screen, the shared systems and the settings and progress that are kept in a
 record store between runs.
 */
public final class Globals {
	private static final String STORE_NAME = "CloudCommander";

	public static Graphics graphics;
	public static int screenWidth;
	public static int screenHeight;
	public static Font font;
	public static Localizer texts;
	public static int language = 1;
	public static Navigator controller;
	public static GameScreen2[] screens;
	public static GameScene renderer;
	public static ActorList scene;
	public static Ticker music;
	public static boolean musicEnabled = true;
	public static boolean vibrationEnabled = true;
	public static boolean normalControls = false;
	public static boolean firstStart = true;
	public static short unlockedLevel = 0;
	public static int selectedLevel = 1;
	/**
	 * Nine entries fix the record's size at 82 bytes: an int, four booleans, a short and nine
	 * longs. A longer array would make init read past the end of a record saved with the shorter
	 * one.
	 */
	public static long[] bestResults = new long[9];

	// the canyon run of levels 10..13 against ghost planes, which no menu reaches
	public static boolean isGhostRun() {
		return selectedLevel > 9;
	}

	public static void init() {
		texts = new Localizer();
		try {
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			if (store.getNumRecords() > 0) {
				// Record 1 is the one that save adds to an empty store and overwrites afterwards.
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				language = in.readInt();
				firstStart = in.readBoolean();
				musicEnabled = in.readBoolean();
				vibrationEnabled = in.readBoolean();
				normalControls = in.readBoolean();
				unlockedLevel = in.readShort();
				for (int i = 0; i < bestResults.length; i++) {
					bestResults[i] = in.readLong();
				}
				in.close();
			}
			store.closeRecordStore();
		} catch (Exception e) {
			// A failed read only prints its trace: values read before the failure keep their new
			// contents and the rest keep their old ones.
			e.printStackTrace();
		}
	}

	public static void save() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(language);
			out.writeBoolean(firstStart);
			out.writeBoolean(musicEnabled);
			out.writeBoolean(vibrationEnabled);
			out.writeBoolean(normalControls);
			out.writeShort(unlockedLevel);
			for (int i = 0; i < bestResults.length; i++) {
				out.writeLong(bestResults[i]);
			}
			out.close();
			byte[] data = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
