// Stand-in for the game client's pooled type entry (absent from the package): only the members the
// osrs files in the build use.
package osrs;

public class ChatLine extends RSDualNode {
	ChatLine value;
	int typeIndex;
}
