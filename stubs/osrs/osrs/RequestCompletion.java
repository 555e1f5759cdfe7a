// Stand-in for the game client's hook (absent from the package) that CacheServerConnection calls
// with each finished GroupRequest; only the member the osrs files use.
package osrs;

public class RequestCompletion {
	static void onComplete(GroupRequest request) {
	}
}
