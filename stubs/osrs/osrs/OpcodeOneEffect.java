// Stand-in for the game client's OpcodeOneEffect (absent from the package): only the members the
// osrs files use.
package osrs;

public class OpcodeOneEffect extends StateEffect {
	OpcodeOneEffect(EffectBlock arg0) {
	}

	@Override
	void decode(RSBuffer buffer, int i) {
	}

	@Override
	void apply(InterfaceManager interfaceManager, int i) {
	}
}
