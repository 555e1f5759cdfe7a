// Stand-in for the game client's CrmComponentData (absent from the package): only the members the
// osrs files use.
package osrs;

import java.util.ArrayList;
import org.json.JSONObject;

public class CrmComponentData {
	String description;
	java.util.Map intProperties;
	ArrayList items;
	ArrayList secondaryItems;
	java.util.Map stringProperties;
	float[] weights;

	String getName(int arg0) {
		return null;
	}

	int getPriority(int arg0) {
		return 0;
	}

	static boolean parse(CrmComponentData arg0, JSONObject arg1, int arg2, MessageSender arg3, byte arg4) {
		return false;
	}
}
