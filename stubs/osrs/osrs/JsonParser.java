// Stand-in for the game client's JsonParser (absent from the package): reads a UTF-8 JSON object;
// only the members the osrs files use.
package osrs;

import java.io.UnsupportedEncodingException;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	final String text;

	JsonParser(byte[] arg0) throws UnsupportedEncodingException {
		this.text = new String(arg0, "UTF-8");
	}

	JSONObject parseObject(int arg0) {
		try {
			return new JSONObject(this.text);
		} catch (JSONException e) {
			return null;
		}
	}
}
