// Stand-in for the game client's ClientFlags (absent from the package): only the members the osrs
// files use.
package osrs;

public class ClientFlags {
	static InterfaceManager defaultChannel;
	static Integer flags;

	static int initializeComponent(RSInterface arg0, short arg1) {
		return 0;
	}
}
