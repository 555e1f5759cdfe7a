// Stand-in for the game client's ReportOpcode (absent from the package): only the members the osrs
// files use.
package osrs;

public class ReportOpcode {
	int id;
	static ReportOpcode opcode;

	int open(String arg0, String arg1, String arg2, int arg3) {
		return 0;
	}

	int sendCommand(int arg0, String arg1, byte arg2) {
		return 0;
	}
}
