/*
 * Keeps one shared table of component records, keyed by location string and filled from a JSON
 * sync object. loadSync clears the table and checks that the sync object has two timestamp fields.
 * It then records the version and passes the "crmcomponents" array to parseComponents.
 * parseComponents filters the entries, parses each into a CrmComponentData and replaces the map
 * with the result of sortByPriority. CrmPanelLoader reaches the table through the static instance
 * and reads single records with getComponentByLocation.
 */
package osrs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ObfuscatedName("ij")
public class CrmComponentManager {
	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "Lij;"
	)
	static final CrmComponentManager instance = new CrmComponentManager();
	@ObfuscatedName("aw")
	static byte[][][] tileData;
	@ObfuscatedName("ah")
	Map componentsByLocation = new HashMap();
	@ObfuscatedName("az")
	@ObfuscatedGetter(
		intValue = 903243181
	)
	int syncVersion = 0;

	CrmComponentManager() {
	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(Lorg/json/JSONArray;ILez;I)V",
		garbageValue = "-531552182"
	)
	void parseComponents(JSONArray components, int version, MessageSender sender, int dummy) throws JSONException {
		if(components != null) {
			for(int i = 0; i < components.length(); ++i) {
				JSONObject entry = components.getJSONObject(i);
				// Entries for a game other than "osrs" and entries flagged removed are skipped, so
				// they never replace an earlier record at the same location.
				if(!entry.getString("game").equals("osrs") || entry.getBoolean("removed")) {
					continue;
				}

				String platform = entry.getString("platform");
				// The mobile, android and ios platforms are skipped; any other platform value is
				// kept.
				if(platform.equals("mobile") || platform.equals("android") || platform.equals("ios")) {
					continue;
				}

				CrmComponentData data = new CrmComponentData();

				// A parse exception is swallowed, so a partly filled record is still stored if its
				// description was set before the failure.
				try {
					CrmComponentData.parse(data, entry, version, sender, (byte)13);
				} catch (Exception e) {
					;
				}

				// Records with an empty description are dropped, and a later entry at the same
				// location overwrites an earlier one.
				if(!data.description.isEmpty()) {
					String location = entry.getString("location");
					this.componentsByLocation.put(location, data);
				}
			}

			// The map is rebuilt and Clock.update runs only when the loop finishes without a
			// JSONException escaping from getJSONObject or getString.
			this.componentsByLocation = this.sortByPriority((byte)18);
			Clock.update(-373546867);
		}

	}

	@ObfuscatedName("ao")
	@ObfuscatedSignature(
		signature = "(Ljava/lang/String;B)Lic;",
		garbageValue = "42"
	)
	CrmComponentData getComponentByLocation(String location, byte dummy) {
		return (CrmComponentData)this.componentsByLocation.get(location);
	}

	@ObfuscatedName("ay")
	@ObfuscatedSignature(
		signature = "(Lorg/json/JSONObject;ILez;I)V",
		garbageValue = "325593091"
	)
	void loadSync(JSONObject json, int version, MessageSender sender, int dummy) {
		// The table is cleared before validation, so a sync object that is missing either
		// timestamp leaves it empty.
		this.componentsByLocation.clear();

		JSONObject syncData;
		try {
			syncData = json;
			this.syncVersion = version;
			// Both timestamps are read only to confirm they exist as longs; if either key is
			// missing, the method returns before parsing.
			json.getLong("lastfullsyncat");
			json.getLong("lastcardupdatedat");
		} catch (Exception e) {
			return;
		}

		try {
			// Any failure here, such as a missing "crmcomponents" array, is ignored and leaves
			// whatever was stored before it.
			this.parseComponents(syncData.getJSONArray("crmcomponents"), this.syncVersion, sender, -531552182);
		} catch (Exception e) {
			;
		}

	}

	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "(B)Ljava/util/Map;",
		garbageValue = "18"
	)
	Map sortByPriority(byte dummy) {
		// Bubble-sorts the entries by ascending getPriority and repeats passes until one makes no
		// swap: priorities 3,1,2 become 1,3,2 and then 1,2,3. The entries are then copied into a
		// new HashMap.
		HashMap sorted = new HashMap();
		ArrayList entries = new ArrayList();
		entries.addAll(this.componentsByLocation.entrySet());
		boolean done = false;

		while(!done) {
			done = true;

			for(int i = 0; i < entries.size() - 1; ++i) {
				if(((CrmComponentData)((Map.Entry)entries.get(i)).getValue()).getPriority(382594970) > ((CrmComponentData)((Map.Entry)entries.get(i + 1)).getValue()).getPriority(-1700057410)) {
					Map.Entry swapped = (Map.Entry)entries.get(i);
					entries.set(i, entries.get(i + 1));
					entries.set(i + 1, swapped);
					done = false;
				}
			}
		}

		Iterator iterator = entries.iterator();

		while(iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			sorted.put(entry.getKey(), entry.getValue());
		}

		return sorted;
	}

	@ObfuscatedName("fp")
	@ObfuscatedSignature(
		signature = "(I)Ltp;",
		garbageValue = "-919439345"
	)
	static ConfigTable getDefaultType(int dummy) {
		return ComponentTypeRegistry.defaultTable;
	}
}
