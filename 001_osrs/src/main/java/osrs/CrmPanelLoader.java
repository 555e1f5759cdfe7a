/*
 * Loads one component record, either from a URL request that is polled over repeated calls or from
 * a JSON string, and exposes the record's name, description, items, weights and keyed properties.
 * requestLoad starts a request through a MessageSender and sets state to 0. update then calls
 * parseResponse while the compared state is 0 and calls refreshState in one other state.
 * parseResponse reads "version": below 2 the response is parsed into componentData, and at 2 it is
 * treated as a full sync for CrmComponentManager.instance, from which the record stored under
 * fallbackName is adopted. The remaining statics mirror the getters or do small unrelated jobs.
 */
package osrs;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

import org.json.JSONObject;

@ObfuscatedName("ii")
public class CrmPanelLoader {
	/**
	 * Location key used to pick a record from the shared manager on a version 2 response; it is
	 * set by requestLoad only when a non-empty location is given.
	 */
	@ObfuscatedName("aa")
	String fallbackName;
	@ObfuscatedName("ac")
	@ObfuscatedSignature(
		signature = "Lim;"
	)
	ReportOpcode webView;
	@ObfuscatedName("af")
	String url;
	/**
	 * Pending request handle; parseResponse sets it to null once it has consumed or rejected the
	 * response.
	 */
	@ObfuscatedName("ak")
	@ObfuscatedSignature(
		signature = "Len;"
	)
	SpriteSource urlRequest;
	/**
	 * Last "version" value read from a response or string; it decides which parse path runs.
	 */
	@ObfuscatedName("al")
	@ObfuscatedGetter(
		intValue = 771654159
	)
	int version = 0;
	@ObfuscatedName("aq")
	String urlString;
	/**
	 * Every read multiplies this by 1910697539 before comparing, in update, getState and the
	 * loaders' return checks, so the stored constants are not the compared values.
	 */
	@ObfuscatedName("as")
	int state = 1436922261;
	/**
	 * Assigned only by the copy constructor and by the version 2 branch of parseResponse. The
	 * getters dereference it directly, and isLoaded reports whether it is set.
	 */
	@ObfuscatedName("au")
	@ObfuscatedSignature(
		signature = "Lic;"
	)
	CrmComponentData componentData;

	public CrmPanelLoader() {
	}

	@ObfuscatedSignature(
		signature = "(Lii;)V"
	)
	public CrmPanelLoader(CrmPanelLoader other) {
		if(other != null) {
			this.webView = other.webView;
			this.componentData = other.componentData;
			this.state = other.state;
			this.urlString = other.urlString;
			this.url = other.url;
			this.fallbackName = other.fallbackName;
			this.urlRequest = null;
			this.version = other.version;
		}
	}

	@ObfuscatedName("aa")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "-369548121"
	)
	void clearRequest(int dummy) {
		this.urlRequest = null;
	}

	@ObfuscatedName("ac")
	public ArrayList getItems(int dummy) {
		return this.componentData.items;
	}

	@ObfuscatedName("ad")
	public int getVersion(byte dummy) {
		return this.version;
	}

	@ObfuscatedName("ae")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/String;B)I",
		garbageValue = "89"
	)
	public int getIntProperty(String key, byte dummy) {
		// Returns -1 for a missing key, so a stored -1 cannot be told apart from an absent one.
		return this.componentData.intProperties.containsKey(key) ? ((Integer)this.componentData.intProperties.get(key)).intValue() : -1;
	}

	@ObfuscatedName("af")
	@ObfuscatedSignature(
		signature = "(B)Ljava/lang/String;",
		garbageValue = "96"
	)
	public String getName(byte dummy) {
		return this.componentData.getName(-2061482577);
	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/String;Ljava/lang/String;Lez;I)Z",
		garbageValue = "-545197436"
	)
	public boolean requestLoad(String address, String location, MessageSender sender, int dummy) {
		// A null or empty address, or a null sender, returns false without touching state. A
		// malformed URL drops the request and sets a failure state. The location is recorded only
		// after the request has started.
		if(address != null && !address.isEmpty()) {
			if(sender == null) {
				return false;
			} else {
				this.clearRequest(-369548121);

				try {
					this.urlString = address;
					this.urlRequest = sender.request(new URL(this.urlString), (byte)-45);
					this.state = 0;
				} catch (MalformedURLException e) {
					this.clearRequest(-159244329);
					this.state = -1452721748;
					return false;
				}

				if(!location.isEmpty()) {
					this.fallbackName = location;
				}

				return true;
			}
		} else {
			return false;
		}
	}

	@ObfuscatedName("ak")
	@ObfuscatedSignature(
		signature = "(Lez;I)V",
		garbageValue = "-1659335661"
	)
	void parseResponse(MessageSender sender, int dummy) {
		// Does nothing until the request reports done. A done request with null data is dropped
		// and gets the same state as a malformed URL.
		if(this.urlRequest != null && this.urlRequest.isDone(2064838121)) {
			byte[] data = this.urlRequest.getResponseData((byte)65);
			if(data != null) {
				try {
					JsonParser parser = new JsonParser(data);
					JSONObject json = parser.parseObject(2029396306);
					// A null parse result returns while the request is still set, so the next
					// update re-reads and re-parses the same finished response.
					if(json == null) {
						return;
					}

					try {
						this.version = json.getInt("version");
					} catch (Exception e) {
						this.clearRequest(-1160070354);
						this.state = -31598974;
						return;
					}

					// Below version 2 the response is parsed into the current record. Version 2
					// rebuilds the shared manager table and adopts the record stored under
					// fallbackName. Higher versions change only the item-count state below.
					if(this.version < 2) {
						if(!CrmComponentData.parse(this.componentData, json, this.version, sender, (byte)-10)) {
							this.state = -31598974;
						}
					} else if(this.version == 2) {
						CrmComponentManager manager = CrmComponentManager.instance;
						manager.loadSync(json, this.version, sender, 325593091);
						this.componentData = manager.getComponentByLocation(this.fallbackName, (byte)42);
						if(this.componentData != null) {
							refreshState(this, 875894095);
							this.state = -1436922261;
						} else {
							this.state = -1468521235;
						}
					}
				} catch (UnsupportedEncodingException e) {
					this.clearRequest(1330432233);
					this.state = -31598974;
					return;
				}

				// Whenever a record is present, this replaces the earlier assignments in this
				// call: a record with items gets -1436922261, and one with none gets twice that
				// constant.
				if(this.componentData != null) {
					this.state = (this.componentData.items.size() > 0?1:2) * -1436922261;
				}

				// Dropped after every parsed response, so a later update does not read the same
				// data again.
				this.urlRequest = null;
			} else {
				this.clearRequest(275632040);
				this.state = -1452721748;
			}
		}
	}

	@ObfuscatedName("al")
	void clearPendingRequest(int dummy) {
		this.urlRequest = null;
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(I)Z",
		garbageValue = "-106981991"
	)
	public boolean isLoaded(int dummy) {
		return this.componentData != null;
	}

	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "(Lez;B)V",
		garbageValue = "-49"
	)
	public void update(MessageSender sender, byte dummy) {
		// Only compared states 0 and 1 do work; in every other state the call does nothing.
		switch(this.state * 1910697539) {
		case 0:
			this.parseResponse(sender, -1659335661);
			break;
		case 1:
			refreshState(this, 1762713959);
		}

	}

	@ObfuscatedName("aq")
	@ObfuscatedSignature(
		signature = "(B)[F",
		garbageValue = "-31"
	)
	public float[] getWeights(byte dummy) {
		return this.componentData.weights;
	}

	@ObfuscatedName("as")
	@ObfuscatedSignature(
		signature = "(I)Ljava/lang/String;",
		garbageValue = "-1997297098"
	)
	public String getDescription(int dummy) {
		return this.componentData.description;
	}

	@ObfuscatedName("at")
	@ObfuscatedSignature(
		signature = "(I)Ljava/util/ArrayList;",
		garbageValue = "-1990120736"
	)
	public ArrayList getItemList(int dummy) {
		return this.componentData.items;
	}

	@ObfuscatedName("au")
	public ArrayList getSecondaryItems(byte dummy) {
		return this.componentData.secondaryItems;
	}

	@ObfuscatedName("av")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/String;Lez;I)Z"
	)
	public boolean loadFromString(String text, MessageSender sender, int dummy) {
		try {
			// getBytes uses the platform default charset. The item-count assignment after the
			// parse always runs, so it sets the state that the final check sees unless an
			// UnsupportedEncodingException is thrown.
			JsonParser parser = new JsonParser(text.getBytes());
			JSONObject json = parser.parseObject(1873162648);

			try {
				this.version = json.getInt("version");
			} catch (Exception e) {
				this.clearRequest(-1233842790);
				this.state = -31598974;
				return false;
			}

			if(!CrmComponentData.parse(this.componentData, json, this.version, sender, (byte)-30)) {
				this.state = -31598974;
			}

			this.state = (this.componentData.items.size() > 0?1:2) * -1436922261;
		} catch (UnsupportedEncodingException e) {
			this.state = -31598974;
		}

		// True when the compared state is below 3.
		return this.state * 1910697539 < 3;
	}

	@ObfuscatedName("ax")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/String;I)Ljava/lang/String;",
		garbageValue = "1417697798"
	)
	public String getStringProperty(String key, int dummy) {
		return (String)(this.componentData.stringProperties.containsKey(key)?this.componentData.stringProperties.get(key):null);
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(I)Lim;"
	)
	public ReportOpcode getWebView(int dummy) {
		return this.webView;
	}

	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V",
		garbageValue = "437756040"
	)
	public void openWebView(String url, String title, String content, int dummy) {
		// Creates a new view on each call, replacing any earlier one held in webView, and opens it
		// with the stored url.
		this.webView = WebViewFactory.create((byte)24);
		this.url = url;
		this.webView.open(this.url, title, content, 1012227368);
	}

	@ObfuscatedName("xs")
	@ObfuscatedSignature(
		signature = "(Lii;B)Ljava/util/ArrayList;"
	)
	public static ArrayList getSharedItems(CrmPanelLoader loader, byte dummy) {
		return loader == null?loader.getSecondaryItems(dummy):loader.componentData.secondaryItems;
	}

	@ObfuscatedName("yh")
	@ObfuscatedSignature(
		signature = "(Lii;B)I"
	)
	public static int getState(CrmPanelLoader loader, byte dummy) {
		if(loader == null) {
			loader.getVersion(dummy);
		}

		return loader.state * 1910697539;
	}

	@ObfuscatedName("af")
	@ObfuscatedSignature(
		signature = "(II)Ljava/lang/String;",
		garbageValue = "1684634399"
	)
	static final String formatAmount(int amount, int dummy) {
		// Below 100000 the exact amount is shown in yellow. Below 10000000 it shows whole
		// thousands in white, so 2500000 gives 2500K. Anything larger shows whole millions in
		// green, so 25000000 gives 25M; integer division drops the remainder.
		return amount < 100000?"<col=ffff00>" + amount + "</col>":(amount < 10000000?"<col=ffffff>" + amount / 1000 + "K</col>":"<col=00ff80>" + amount / 1000000 + "M</col>");
	}

	@ObfuscatedName("am")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "-2113223016"
	)
	static void resetViewState(int dummy) {
		// The login refresh flag and counters are reset only when EntryTable2.loadEntries returns
		// true.
		if(EntryTable2.loadEntries(1327755477)) {
			LoginState.refreshPending = true;
			LoginState.currentIndex = 0;
			LoginState.currentCycle = 0;
		}

	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(II)Z",
		garbageValue = "1891123145"
	)
	static final boolean isMenuType(int type, int dummy) {
		// True for 1 through 6 and for 1001; 0, 7 and 1000 give false.
		return type == 1 || type == 2 || type >= 3 && type <= 6 || type == 1001;
	}

	@ObfuscatedName("dz")
	@ObfuscatedSignature(
		signature = "(Lii;I)V"
	)
	public static void refreshState(CrmPanelLoader loader, int dummy) {
		if(loader == null) {
			loader.clearPendingRequest(dummy);
		}

		// Returns early while any item request is still pending; once all are done, checks whether any returned data
		Iterator iterator = loader.componentData.items.iterator();

		// While one item's target exists and is not done, the method returns with no change. The
		// second pass runs only after every target is done or absent.
		DrawLoadTask task;
		do {
			if(!iterator.hasNext()) {
				iterator = loader.componentData.items.iterator();

				while(true) {
					while(true) {
						// A pass that finds no non-empty data drops the request and sets one
						// state. The first item whose target returned a non-empty array sets a
						// different state and stops.
						if(!iterator.hasNext()) {
							loader.clearRequest(-2068036171);
							loader.state = 1405323287;
							return;
						}

						// Returns with no state change when dummy is at or below 246688503; the
						// values passed from update and parseResponse are above it.
						if(dummy <= 246688503) {
							return;
						}

						DrawLoadTask item = (DrawLoadTask)iterator.next();
						if(item.target != null) {
							byte[] data = item.target.getResponseData((byte)22);
							if(data != null) {
								if(dummy <= 246688503) {
									return;
								}

								if(data.length > 0) {
									loader.state = 1421122774;
									return;
								}
							}
						}
					}
				}
			}

			// Falls out of the method at the first task whose target exists and is not yet done.
			task = (DrawLoadTask)iterator.next();
		} while(task.target == null || task.target.isDone(2064838121));
	}

	@ObfuscatedName("fw")
	@ObfuscatedSignature(
		signature = "(Lii;Ljava/lang/String;Lez;I)Z"
	)
	public static boolean loadFromJson(CrmPanelLoader loader, String text, MessageSender sender, int dummy) {
		if(loader == null) {
			return loader.loadFromString(text, sender, dummy);
		} else {
			try {
				// Runs the same steps as loadFromString on the given loader and returns true when
				// its compared state is below 3.
				JsonParser parser = new JsonParser(text.getBytes());
				JSONObject json = parser.parseObject(1873162648);

				try {
					loader.version = json.getInt("version");
				} catch (Exception e) {
					loader.clearRequest(-1233842790);
					loader.state = -31598974;
					return false;
				}

				if(!CrmComponentData.parse(loader.componentData, json, loader.version, sender, (byte)-30)) {
					loader.state = -31598974;
				}

				loader.state = (loader.componentData.items.size() > 0?1:2) * -1436922261;
			} catch (UnsupportedEncodingException e) {
				loader.state = -31598974;
			}

			return loader.state * 1910697539 < 3;
		}
	}

	@ObfuscatedName("iu")
	@ObfuscatedSignature(
		signature = "(Lii;I)Lim;"
	)
	public static ReportOpcode getWebViewOf(CrmPanelLoader loader, int dummy) {
		return loader == null?loader.getWebView(dummy):loader.webView;
	}

	@ObfuscatedName("lm")
	@ObfuscatedSignature(
		signature = "(III)V",
		garbageValue = "-309856839"
	)
	static void sendWidgetAction(int value, int argument, int dummy) {
		// Builds a widgetAction packet with the packet writer's cipher and writes value as an int,
		// then argument through RSBuffer.writeValue, before queueing it. The order of these two
		// writes fixes the packet layout.
		PacketBufferNode node = ScriptContext.getPacketBufferNode(PacketType.widgetAction, client.packetWriter.cipher, (byte)18);
		node.packetBuffer.writeInt(value, -747252545);
		RSBuffer.writeValue(node.packetBuffer, argument, 603985369);
		client.packetWriter.addNode(node, 1594371474);
	}

	@ObfuscatedName("ur")
	@ObfuscatedSignature(
		signature = "(Lii;I)Ljava/util/ArrayList;"
	)
	public static ArrayList getItemsOf(CrmPanelLoader loader, int dummy) {
		return loader == null?loader.getItems(dummy):loader.componentData.items;
	}
}
