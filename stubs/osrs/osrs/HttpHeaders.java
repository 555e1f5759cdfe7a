// Stand-in for the game client's HttpHeaders (absent from the package): only the members the osrs
// files use.
package osrs;

import javax.net.ssl.HttpsURLConnection;

public class HttpHeaders {
	int applyTo(HttpsURLConnection arg0, int arg1) {
		return 0;
	}

	static int removeContentType(HttpHeaders arg0, byte arg1) {
		return 0;
	}

	int removeHeader(String arg0, int arg1) {
		return 0;
	}

	int setContentType(UserHome arg0, byte arg1) {
		return 0;
	}
}
