// Stand-in for the game client's CurveWrap (absent from the package): only the members the osrs
// files use.
package osrs;

public class CurveWrap {
	static CurveWrap VALUE_1796;
	static CurveWrap VALUE_1797;
	static CurveWrap VALUE_1798;
	static CurveWrap VALUE_1799;
	static CurveWrap VALUE_1801;
	static CurveWrap VALUE_1802;
	static CurveWrap VALUE_1803;
	static CurveWrap VALUE_1804;
	static CurveWrap VALUE_1805;
	static CurveWrap VALUE_1806;
	static CurveWrap VALUE_1807;
	static CurveWrap VALUE_1808;
	static CurveWrap VALUE_1809;
	static CurveWrap VALUE_1810;
	static CurveWrap VALUE_1811;
	static CurveWrap VALUE_1812;
	static CurveWrap VALUE_1816;
}
