// Stand-in for the game client's JsonParser (absent from the package): only the members the osrs
// files use.
package osrs;

import org.json.JSONObject;

public class JsonParser {
	JsonParser(byte[] arg0) {
	}

	JSONObject parseObject(int arg0) {
		return null;
	}
}
