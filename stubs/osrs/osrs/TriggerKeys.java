// Stand-in for the game client's TriggerKeys (absent from the package): only the members the osrs
// files use.
package osrs;

public class TriggerKeys {
	static int forTrigger(int arg0, byte arg1) {
		return 0;
	}
}
