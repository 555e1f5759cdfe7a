// Stand-in for the game client's KeyCharTable (absent from the package): only the members the osrs
// files use.
package osrs;

public class KeyCharTable {
	// the CP1252 characters of bytes 128 to 159, 0 where it has none
	static char[] extendedChars = new String(new byte[] {-128, -127, -126, -125, -124, -123, -122, -121, -120, -119, -118, -117,
			-116, -115, -114, -113, -112, -111, -110, -109, -108, -107, -106, -105, -104, -103, -102, -101, -100, -99, -98, -97},
			java.nio.charset.Charset.forName("windows-1252")).replace('\ufffd', '\0').toCharArray();
	static char[] extraChars;
}
