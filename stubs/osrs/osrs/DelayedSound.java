// Stand-in for the game client's timed sound event (absent from the package): queued in a
// SoundMixer by delay; trigger returns the next delay or a negative value to drop it. Only the
// members the osrs files in the build use.
package osrs;

public abstract class DelayedSound extends DequeNode {
	int delay;

	abstract int trigger(SoundMixer mixer);

	void reset() {
	}
}
