// Stand-in for the game client's BufferPool2 (absent from the package): only the members the osrs
// files use.
package osrs;

public class BufferPool2 {
	static byte[][] hugeBuffers;
	static int hugeCapacity;
	static int hugeCount;
	static byte[][] largeBuffers;
	static int largeCapacity;
	static int largeCount;
	static final Object lock = new Object();
	static byte[][] mediumBuffers;
	static int mediumCapacity;
	static int mediumCount;
	int queue;
	static byte[][] smallBuffers;
	static int smallCapacity;
	static int smallCount;
	static java.util.List sortedSizes;
}
