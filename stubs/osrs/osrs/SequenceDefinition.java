// Stand-in for the game client's SequenceDefinition (absent from the package): only the members the
// osrs files use.
package osrs;

public class SequenceDefinition {
	/** The constant whose value is id, or null when none has it. */
	static IntValued select(IntValued[] values, int id, int garbage) {
		for (IntValued value : values) {
			if (value.getValue((byte)0) == id) {
				return value;
			}
		}
		return null;
	}
}
