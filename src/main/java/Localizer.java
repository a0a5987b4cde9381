import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

/*
 The texts of the game in one language. Each language is a UTF-8 resource with one text a line, the line
 number being the text id; a line break inside a text is written as \n.
 */
public final class Localizer {
	private String[] strings = new String[0];

	public final void setLanguage(int language) {
		Vector lines = new Vector();
		try {
			InputStream in = getClass().getResourceAsStream("/data/text/lang" + language + ".txt");
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) != -1) {
				bytes.write(b);
			}
			in.close();
			String text = new String(bytes.toByteArray(), "UTF-8");
			int start = 0;
			for (int i = 0; i <= text.length(); i++) {
				if (i == text.length() || text.charAt(i) == '\n') {
					lines.addElement(unescape(text.substring(start, i > start && text.charAt(i - 1) == '\r' ? i - 1 : i)));
					start = i + 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		strings = new String[lines.size()];
		lines.copyInto(strings);
	}

	private static String unescape(String line) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < line.length(); i++) {
			if (line.charAt(i) == '\\' && i + 1 < line.length() && line.charAt(i + 1) == 'n') {
				result.append('\n');
				i++;
			} else {
				result.append(line.charAt(i));
			}
		}
		return result.toString();
	}

	public final String getString(int id) {
		return id >= 0 && id < strings.length ? strings[id] : "";
	}
}
