// Stand-in for the game client's TLS client (absent from the package): it keeps the server's
// certificate chain on its owner; only the members the osrs files in the build use.
package osrs;

import java.security.cert.Certificate;

public class OverlayColorUtil {
	final Owner owner = new Owner();

	static final class Owner {
		Certificate[] certificates;
	}
}
