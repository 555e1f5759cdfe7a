/*
 * Holds the client's saved settings: roof hiding, sound and music volumes, screen mode, zoom, a
 * remembered username, and a small map of recent users keyed by a hash of the name. The buffer
 * constructor reads a versioned record, and encodeSettings writes version 11 back in the same
 * field order, so the two must change together. Game-side setters store a value and then call
 * ProjectileEntity.sendNetworkPacket, and the volume setters also post a VolumeChanged event. The
 * static helpers take an instance and act on its fields, next to the login check and the menu
 * reset.
 */
package osrs;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.runelite.api.Preferences;
import net.runelite.api.events.VolumeChanged;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("dq")
public class ClientPreferences implements Preferences {
   /**
    * May be null; encodeSettings writes null as an empty string.
    */
   @ObfuscatedName("aa")
   String rememberedUsername;
   /**
    * Music level as a fraction, default 0.8. It is saved as a whole percentage, so 0.8 is stored
    * as byte 80 and reads back as 0.8, while 0.555 is truncated to 55 and reads back as 0.55.
    */
   @ObfuscatedName("ac")
   double musicVolumeFraction;
   @ObfuscatedName("ad")
   boolean roofsHidden;
   @ObfuscatedName("ae")
   boolean effectsEnabled;
   /**
    * Starts at -1 and is changed only by a save of version 8 or later or by setEffectVolume.
    */
   @ObfuscatedName("af")
   @ObfuscatedGetter(
      intValue = -1053727429
   )
   int effectVolume;
   /**
    * Buffer-built instances start at 1. The no-argument constructor ends at 2, because
    * setDefaultScreenMode runs last.
    */
   @ObfuscatedName("ak")
   @ObfuscatedGetter(
      intValue = -1867215081
   )
   int screenMode;
   /**
    * Defaults to 25 and is saved as one unsigned byte.
    */
   @ObfuscatedName("al")
   @ObfuscatedGetter(
      intValue = -971491863
   )
   int historyLimit;
   @ObfuscatedName("an")
   boolean hideUsername;
   @ObfuscatedName("aq")
   @ObfuscatedGetter(
      intValue = -990493507
   )
   int areaSoundEffectVolume;
   @ObfuscatedName("as")
   @ObfuscatedGetter(
      intValue = -1833607591
   )
   int soundEffectVolume;
   /**
    * Kept in a scaled form. setZoomLevel and the buffer constructor multiply by one constant, and
    * getZoomLevel and encodeSettings multiply by the other, so any new read or write of this field
    * must use the same pair.
    */
   @ObfuscatedName("at")
   int zoomLevel;
   @ObfuscatedName("au")
   @ObfuscatedGetter(
      intValue = 171288421
   )
   int musicVolume;
   /**
    * Insertion-ordered map from hashUsername of a name to an int value. addRecentUser never grows
    * it once it holds ten or more, which keeps it within the single count byte that encodeSettings
    * writes.
    */
   @ObfuscatedName("av")
   final Map recentUsers;
   @ObfuscatedName("ax")
   boolean ambientMuted;

   /**
    * Each volume assignment is followed by a VolumeChanged post of the matching type, so listeners
    * learn the defaults at once.
    */
   ClientPreferences() {
      this.hideUsername = false;
      this.musicVolumeFraction = 0.8D;
      this.musicVolume = 127;
      this.ambientMuted = false;
      this.notifyMusicVolumeChanged(-1);
      this.soundEffectVolume = 127;
      this.notifyEffectsVolumeChanged(-1);
      this.areaSoundEffectVolume = 127;
      this.notifyAreaVolumeChanged(-1);
      this.effectVolume = -1;
      this.rememberedUsername = null;
      this.screenMode = 1;
      this.historyLimit = 25;
      this.recentUsers = new LinkedHashMap();
      this.initDefaults(true, -2087838146);
      this.setDefaultScreenMode();
   }

   /**
    * Loads settings from a buffer that starts with a version byte, reading over the defaults
    * assigned first.
    */
   @ObfuscatedSignature(
      signature = "(Lvy;)V"
   )
   ClientPreferences(RSBuffer buffer) {
      this.hideUsername = false;
      this.musicVolumeFraction = 0.8D;
      this.musicVolume = 127;
      this.ambientMuted = false;
      this.notifyMusicVolumeChanged(-1);
      this.soundEffectVolume = 127;
      this.notifyEffectsVolumeChanged(-1);
      this.areaSoundEffectVolume = 127;
      this.notifyAreaVolumeChanged(-1);
      this.effectVolume = -1;
      this.rememberedUsername = null;
      this.screenMode = 1;
      this.historyLimit = 25;
      this.recentUsers = new LinkedHashMap();
      // A null buffer or backing array skips all reading, so the defaults assigned above stay.
      if(buffer != null && buffer.array != null) {
         int version = RSBuffer.getUnsignedByte(buffer, (byte)-87);
         // Each field is read only when the stored version is past the one that added it. An older
         // save stops early and leaves later fields at their defaults. For example, version 4
         // reads roofs, effects, screen mode and recent users, then stops.
         if(version >= 0 && version <= 11) {
            if(RSBuffer.getUnsignedByte(buffer, (byte)-93) == 1) {
               this.roofsHidden = true;
            }

            if(version > 1) {
               this.effectsEnabled = RSBuffer.getUnsignedByte(buffer, (byte)-125) == 1;
            }

            int count;
            int i;
            // Reads follow encodeSettings' write order, not version order: screen mode, which
            // belongs to a later version than the recent users, comes first in the stream. A
            // version 3 save reads roofs, effects and the recent users, and keeps screenMode at 1.
            if(version > 3) {
               this.screenMode = RSBuffer.getUnsignedByte(buffer, (byte)-38);
            }

            if(version > 2) {
               // The count is one unsigned byte, 0 to 255, and each entry is two ints: the name
               // hash, then its value.
               count = RSBuffer.getUnsignedByte(buffer, (byte)-72);

               for(i = 0; i < count; ++i) {
                  int key = buffer.getInt((short)-19618);
                  int value = buffer.getInt((short)-11656);
                  this.recentUsers.put(Integer.valueOf(key), Integer.valueOf(value));
               }
            }

            if(version > 4) {
               this.rememberedUsername = buffer.readString((byte)1);
            }

            if(version > 5) {
               this.hideUsername = buffer.readBoolean((byte)54);
            }

            if(version > 6) {
               // Stored as a percentage, so byte 80 becomes 0.8.
               this.musicVolumeFraction = (double)RSBuffer.getUnsignedByte(buffer, (byte)-40) / 100.0D;
               this.musicVolume = RSBuffer.getUnsignedByte(buffer, (byte)-26);
               // Each loaded volume is followed by its VolumeChanged post, so listeners see the
               // saved level rather than the default.
               this.notifyMusicVolumeChanged(-1);
               this.soundEffectVolume = RSBuffer.getUnsignedByte(buffer, (byte)-11);
               this.notifyEffectsVolumeChanged(-1);
               this.areaSoundEffectVolume = RSBuffer.getUnsignedByte(buffer, (byte)7);
               this.notifyAreaVolumeChanged(-1);
            }

            if(version > 7) {
               this.effectVolume = RSBuffer.getUnsignedByte(buffer, (byte)-47);
            }

            if(version > 8) {
               this.ambientMuted = RSBuffer.getUnsignedByte(buffer, (byte)-106) == 1;
            }

            if(version > 9) {
               // Applies setZoomLevel's multiplier to the int that encodeSettings wrote through
               // getZoomLevel's multiplier.
               this.zoomLevel = buffer.getInt((short)-31648) * -1763353337;
            }

            if(version > 10) {
               this.historyLimit = RSBuffer.getUnsignedByte(buffer, (byte)-17);
            }

         } else {
            // A version outside 0 to 11 stops reading, so the defaults assigned above stay.
            this.initDefaults(true, 1780924117);
         }
      } else {
         this.initDefaults(true, -838437212);
      }
   }

   @ObfuscatedName("yx")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-1"
   )
   public void notifyEffectsVolumeChanged(int dummy) {
      // Posts through the client.api callbacks. The AREA and MUSIC notify methods do the same with
      // their own type.
      client.api.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.EFFECTS));
   }

   @ObfuscatedName("aa")
   void setMusicVolumeFraction(double fraction) {
      this.musicVolumeFraction = fraction;
      // Stores first, then calls sendNetworkPacket. The other game-side setters keep this order,
      // each with its own constant argument.
      ProjectileEntity.sendNetworkPacket(1261264665);
   }

   @ObfuscatedName("ab")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "-1193428060"
   )
   void setEffectVolume(int volume, int dummy) {
      this.effectVolume = volume;
      ProjectileEntity.sendNetworkPacket(2033751274);
   }

   @ObfuscatedName("ac")
   @ObfuscatedSignature(
      signature = "(ZI)V",
      garbageValue = "-1833834664"
   )
   void setAmbientMuted(boolean muted, int dummy) {
      this.ambientMuted = muted;
      ProjectileEntity.sendNetworkPacket(-809307130);
   }

   @ObfuscatedName("ad")
   boolean isUsernameHidden(int dummy) {
      return this.hideUsername;
   }

   @ObfuscatedName("ae")
   @ObfuscatedSignature(
      signature = "(B)Z",
      garbageValue = "-46"
   )
   boolean isHideUsernameEnabled(byte dummy) {
      return this.hideUsername;
   }

   @ObfuscatedName("af")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "653163305"
   )
   int getZoomLevel(int dummy) {
      // Applies the read multiplier to the stored field; setZoomLevel holds the matching write
      // side.
      return this.zoomLevel * 360808631;
   }

   @ObfuscatedName("ag")
   void setSoundEffectVolume(int volume, byte dummy) {
      this.soundEffectVolume = volume;
      // Unlike the interface setter setSoundEffectVolume(int), this one also posts an EFFECTS
      // VolumeChanged event and calls sendNetworkPacket.
      this.notifyEffectsVolumeChanged(-1);
      ProjectileEntity.sendNetworkPacket(-471411500);
   }

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(I)Lvy;",
      garbageValue = "1462724230"
   )
   RSBuffer encodeSettings(int dummy) {
      // Buffer of 418 bytes. Fields go in the order the buffer constructor reads them, so a new
      // field has to be appended and the version byte raised, or older saves would be misread.
      RSBuffer buffer = new RSBuffer(418, true);
      // format version, read back by the buffer constructor
      buffer.writeByte(11, (short)-12964);
      buffer.writeByte(this.roofsHidden?1:0, (short)-22107);
      buffer.writeByte(this.effectsEnabled?1:0, (short)-13538);
      buffer.writeByte(this.screenMode, (short)-22442);
      // The count is one byte, so this relies on the map holding at most 255 entries.
      buffer.writeByte(this.recentUsers.size(), (short)-9092);
      Iterator iterator = this.recentUsers.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         buffer.writeInt((Integer)entry.getKey(), -1069045942);
         buffer.writeInt((Integer)entry.getValue(), -182394942);
      }

      buffer.writeString(this.rememberedUsername != null?this.rememberedUsername:"", (byte)-95);
      RSBuffer.writeBoolean(buffer, this.hideUsername, -2095383927);
      // The percentage is truncated toward zero: 0.8 gives 80, and 0.555 gives 55.
      buffer.writeByte((int)(100.0D * this.musicVolumeFraction), (short)-19383);
      buffer.writeByte(this.musicVolume, (short)-2437);
      buffer.writeByte(this.soundEffectVolume, (short)-27872);
      buffer.writeByte(this.areaSoundEffectVolume, (short)-9659);
      buffer.writeByte(this.effectVolume, (short)-19840);
      buffer.writeByte(this.ambientMuted?1:0, (short)-1783);
      // Writes the same value that getZoomLevel returns.
      buffer.writeInt(this.zoomLevel * 360808631, -1437739200);
      buffer.writeByte(this.historyLimit, (short)-29612);
      return buffer;
   }

   @ObfuscatedName("ai")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "-1972871382"
   )
   void setAreaVolume(int volume, int dummy) {
      this.areaSoundEffectVolume = volume;
      // Posts an AREA event. The interface setter setAreaSoundEffectVolume skips both this post
      // and the sendNetworkPacket call.
      this.notifyAreaVolumeChanged(-1);
      ProjectileEntity.sendNetworkPacket(309217896);
   }

   @ObfuscatedName("aj")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "-971303773"
   )
   int getEffectVolume(int dummy) {
      return this.effectVolume;
   }

   @ObfuscatedName("ak")
   @ObfuscatedSignature(
      signature = "(B)D",
      garbageValue = "-92"
   )
   double getMusicVolumeFraction(byte dummy) {
      return this.musicVolumeFraction;
   }

   @ObfuscatedName("al")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "-1119003790"
   )
   void setMusicVolume(int volume, int dummy) {
      this.musicVolume = volume;
      this.notifyMusicVolumeChanged(-1);
      ProjectileEntity.sendNetworkPacket(-124457055);
   }

   @ObfuscatedName("am")
   void storeUsername(String username, byte dummy) {
      this.rememberedUsername = username;
      ProjectileEntity.sendNetworkPacket(453517910);
   }

   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(ZI)V",
      garbageValue = "-417120502"
   )
   void setHideUsername(boolean hide, int dummy) {
      this.hideUsername = hide;
      ProjectileEntity.sendNetworkPacket(619181794);
   }

   @ObfuscatedName("ao")
   void applyHideUsername(boolean hide, byte dummy) {
      this.hideUsername = hide;
      ProjectileEntity.sendNetworkPacket(256716661);
   }

   @ObfuscatedName("ap")
   @ObfuscatedSignature(
      signature = "(I)Ljava/lang/String;",
      garbageValue = "-1521571253"
   )
   String getUsername(int dummy) {
      return this.rememberedUsername;
   }

   @ObfuscatedName("aq")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "1572518213"
   )
   void setZoomLevel(int zoom, int dummy) {
      this.zoomLevel = zoom * -1763353337;
      ProjectileEntity.sendNetworkPacket(1273078978);
   }

   @ObfuscatedName("ar")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "1048848"
   )
   int getAreaVolume(int dummy) {
      return this.areaSoundEffectVolume;
   }

   @ObfuscatedName("as")
   @ObfuscatedSignature(
      signature = "(I)Z",
      garbageValue = "1426224813"
   )
   boolean isAmbientMuted(int dummy) {
      return this.ambientMuted;
   }

   @ObfuscatedName("at")
   @ObfuscatedSignature(
      signature = "(B)Z",
      garbageValue = "1"
   )
   boolean isEffectsEnabled(byte dummy) {
      return this.effectsEnabled;
   }

   @ObfuscatedName("au")
   void toggleMuted(byte dummy) {
      // Flips the flag through setAmbientMuted, so the sendNetworkPacket call runs too.
      this.setAmbientMuted(!this.ambientMuted, -677436636);
   }

   @ObfuscatedName("av")
   int getMusicVolume(byte dummy) {
      return this.musicVolume;
   }

   @ObfuscatedName("aw")
   int getSoundVolume(int dummy) {
      return this.soundEffectVolume;
   }

   @ObfuscatedName("ax")
   @ObfuscatedSignature(
      signature = "(ZB)V",
      garbageValue = "60"
   )
   void setEffectsEnabled(boolean enabled, byte dummy) {
      this.effectsEnabled = enabled;
      ProjectileEntity.sendNetworkPacket(782752250);
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(ZI)V",
      garbageValue = "-2087838146"
   )
   void initDefaults(boolean reset, int dummy) {
   }

   @ObfuscatedName("bb")
   boolean containsUser(String username, int dummy) {
      // Looks up by the hash of the lower-cased name, so the same name in any letter case matches.
      int hash = this.hashUsername(username, 1633726234);
      return this.recentUsers.containsKey(Integer.valueOf(hash));
   }

   @ObfuscatedName("bd")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/String;I)I",
      garbageValue = "1633726234"
   )
   int hashUsername(String username, int dummy) {
      // Lower-casing first makes "PLAYER" and "player" share one key. Different names whose hashes
      // collide also share an entry.
      return InterfaceMenuUtils.hashString(username.toLowerCase(), 1866255552);
   }

   @ObfuscatedName("bh")
   @ObfuscatedSignature(
      signature = "(B)I",
      garbageValue = "120"
   )
   int getScreenMode(byte dummy) {
      return this.screenMode;
   }

   @ObfuscatedName("bi")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "-480240068"
   )
   void setHistoryLimit(int limit, int dummy) {
      this.historyLimit = limit;
      // Runs CacheTrimmer.trim after the new limit is stored and before sendNetworkPacket.
      CacheTrimmer.trim(737624929);
      ProjectileEntity.sendNetworkPacket(-518111929);
   }

   @ObfuscatedName("br")
   public int getMusicVolume() {
      return this.musicVolume;
   }

   @ObfuscatedName("bu")
   @ObfuscatedSignature(
      signature = "(II)V",
      garbageValue = "1679225530"
   )
   void setScreenMode(int mode, int dummy) {
      this.screenMode = mode;
      ProjectileEntity.sendNetworkPacket(-593599834);
   }

   @ObfuscatedName("bw")
   @ObfuscatedSignature(
      signature = "(Ljava/lang/String;II)V",
      garbageValue = "-992090634"
   )
   void addRecentUser(String username, int value, int dummy) {
      int hash = this.hashUsername(username, -576826144);
      // drop the oldest entry once ten are stored
      if(this.recentUsers.size() >= 10 && !this.recentUsers.containsKey(Integer.valueOf(hash))) {
         Iterator iterator = this.recentUsers.entrySet().iterator();
         iterator.next();
         iterator.remove();
      }

      this.recentUsers.put(Integer.valueOf(hash), Integer.valueOf(value));
      ProjectileEntity.sendNetworkPacket(1204821686);
   }

   @ObfuscatedName("bx")
   int getRecentValue(String username, byte dummy) {
      int hash = this.hashUsername(username, 370313994);
      // An absent name gives 0, so a stored value of 0 cannot be told apart from no entry.
      return !this.recentUsers.containsKey(Integer.valueOf(hash))?0:((Integer)this.recentUsers.get(Integer.valueOf(hash))).intValue();
   }

   @ObfuscatedName("bz")
   @ObfuscatedSignature(
      signature = "(I)I",
      garbageValue = "1062681713"
   )
   int getHistoryLimit(int dummy) {
      return this.historyLimit;
   }

   @ObfuscatedName("dc")
   @ObfuscatedSignature(
      signature = "()Lvy;"
   )
   public RSBuffer toBuffer() {
      // Public entry point for encodeSettings.
      return this.encodeSettings(1462724230);
   }

   @ObfuscatedName("fz")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-1"
   )
   public void notifyAreaVolumeChanged(int dummy) {
      client.api.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.AREA));
   }

   @ObfuscatedName("or")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-1"
   )
   public void notifyMusicVolumeChanged(int dummy) {
      client.api.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.MUSIC));
   }

   @Override
   public int getSoundEffectVolume() {
      return this.soundEffectVolume;
   }

   @Override
   public int getAreaSoundEffectVolume() {
      return this.areaSoundEffectVolume;
   }

   /**
    * The interface setters below only store the value: they post no VolumeChanged event and make
    * no sendNetworkPacket call.
    */
   @Override
   public void setAreaSoundEffectVolume(int volume) {
      this.areaSoundEffectVolume = volume;
   }

   @Override
   public String getRememberedUsername() {
      return this.rememberedUsername;
   }

   @Override
   public boolean getHideUsername() {
      return this.hideUsername;
   }

   @Override
   public void setSoundEffectVolume(int volume) {
      this.soundEffectVolume = volume;
   }

   @Override
   public void setRememberedUsername(String username) {
      this.rememberedUsername = username;
   }

   @ObfuscatedName("wb")
   public void setDefaultScreenMode() {
      // The no-argument constructor calls this last, replacing the 1 it set just before.
      this.screenMode = 2;
   }

   @ObfuscatedName("zt")
   @ObfuscatedSignature(
      signature = "(Ldq;Ljava/lang/String;B)V"
   )
   public static void setUsernameOn(ClientPreferences preferences, String username, byte dummy) {
      if(preferences == null) {
         preferences.storeUsername(username, dummy);
      } else {
         // Same effect as storeUsername: stores the name, then calls sendNetworkPacket with
         // storeUsername's constant.
         preferences.rememberedUsername = username;
         ProjectileEntity.sendNetworkPacket(453517910);
      }
   }

   @ObfuscatedName("an")
   @ObfuscatedSignature(
      signature = "(I)V",
      garbageValue = "-1874840281"
   )
   static void attemptLogin(int dummy) {
      // The name is trimmed in place before the empty check, so a name of only spaces counts as
      // empty.
      LoginState.loginUsername = LoginState.loginUsername.trim();
      client.menuReset(-1);
      // The username is checked before the password, so when both are empty only the username
      // message shows.
      if(LoginState.loginUsername.length() == 0) {
         ChatMessenger.addMessage("", "Please enter your username/email address.", "", (byte)1);
      } else if(LoginState.loginPassword.length() == 0) {
         ChatMessenger.addMessage("", "Please enter your password.", "", (byte)1);
      } else {
         ChatMessenger.addMessage("", "Connecting to server...", "", (byte)1);
         // The result depends on whether the hash of the lower-cased username is among
         // OsInfo.defaultSource's recent users.
         client.loginResult = containsUsername(OsInfo.defaultSource, LoginState.loginUsername, -1224910991)?LoginResult.first:LoginResult.second;
         // The game state changes only after both fields pass the checks.
         ObjectHashKey.updateGameState(20, (byte)120);
      }

   }

   @ObfuscatedName("ao")
   public static int hashToBucket(long hash) {
      // Keeps the low seven bits, giving 0 to 127: 300 maps to 44, and 128 maps to 0. A shift by
      // zero leaves the value unchanged.
      return (int)(hash >>> 0 & 127L);
   }

   @ObfuscatedName("cg")
   @ObfuscatedSignature(
      signature = "(Ldq;Ljava/lang/String;I)Z"
   )
   public static boolean containsUsername(ClientPreferences preferences, String username, int dummy) {
      if(preferences == null) {
         preferences.containsUser(username, dummy);
      }

      // Same lookup as containsUser: hashes the lower-cased name and tests for the key.
      int hash = preferences.hashUsername(username, 1633726234);
      return preferences.recentUsers.containsKey(Integer.valueOf(hash));
   }

   @ObfuscatedName("ds")
   @ObfuscatedSignature(
      signature = "(Ldq;B)I"
   )
   public static int getMusicVolumeOf(ClientPreferences preferences, byte dummy) {
      if(preferences == null) {
         preferences.getMusicVolume(dummy);
      }

      return preferences.musicVolume;
   }

   @ObfuscatedName("eg")
   @ObfuscatedSignature(
      signature = "(Ldq;B)V"
   )
   public static void toggleMutedOf(ClientPreferences preferences, byte dummy) {
      if(preferences == null) {
         preferences.toggleMuted(dummy);
      } else {
         // Flips ambientMuted and stores it through setAmbientMuted.
         preferences.setAmbientMuted(!preferences.ambientMuted, -677436636);
      }

   }

   @ObfuscatedName("id")
   @ObfuscatedSignature(
      signature = "(Ldq;ZB)V"
   )
   public static void setRoofsHiddenOf(ClientPreferences preferences, boolean enabled, byte dummy) {
      if(preferences == null) {
         preferences.applyHideUsername(enabled, dummy);
      } else {
         // Sets roofsHidden directly, then calls sendNetworkPacket with the constant that
         // applyHideUsername uses.
         preferences.roofsHidden = enabled;
         ProjectileEntity.sendNetworkPacket(256716661);
      }

   }

   @ObfuscatedName("jv")
   @ObfuscatedSignature(
      signature = "(Ldq;I)I"
   )
   public static int getSoundEffectVolumeOf(ClientPreferences preferences, int dummy) {
      return preferences == null?preferences.getSoundVolume(dummy):preferences.soundEffectVolume;
   }

   @ObfuscatedName("kw")
   @ObfuscatedSignature(
      signature = "(B)V",
      garbageValue = "1"
   )
   static void resetMenuOptions(byte dummy) {
      // Closes the menu first, then rebuilds slot 0 as a single Cancel entry and sets menuSize to
      // 1 before refresh. Slots above 0 are left untouched.
      MatrixProjection.closeMenu(544538834);
      client.menu.menuIdentifiers[0] = -1;
      client.menu.menuOptions[0] = "Cancel";
      client.menu.menuTargets[0] = "";
      client.menu.menuOpcodes[0] = 1006;
      client.menu.menuForceLeft[0] = false;
      client.menu.menuObjects[0] = null;
      client.menu.menuSize = 1;
      client.menu.refresh(-1);
   }

   @ObfuscatedName("mn")
   @ObfuscatedSignature(
      signature = "(Ldq;Ljava/lang/String;B)I"
   )
   public static int getRecentValueOf(ClientPreferences preferences, String username, byte dummy) {
      if(preferences == null) {
         return preferences.getRecentValue(username, dummy);
      } else {
         int hash = preferences.hashUsername(username, 370313994);
         // Returns 0 for an absent name, matching getRecentValue.
         return !preferences.recentUsers.containsKey(Integer.valueOf(hash))?0:((Integer)preferences.recentUsers.get(Integer.valueOf(hash))).intValue();
      }
   }

   @ObfuscatedName("qi")
   @ObfuscatedSignature(
      signature = "(Ldq;D)V"
   )
   public static void setMusicVolumeFractionOf(ClientPreferences preferences, double fraction) {
      if(preferences == null) {
         preferences.setMusicVolumeFraction(fraction);
      }

      // Stores the fraction and calls sendNetworkPacket, as setMusicVolumeFraction does. No
      // VolumeChanged event is posted for this value.
      preferences.musicVolumeFraction = fraction;
      ProjectileEntity.sendNetworkPacket(1261264665);
   }

   @ObfuscatedName("sf")
   @ObfuscatedSignature(
      signature = "(Ldq;I)Z"
   )
   public static boolean isRoofsHiddenOf(ClientPreferences preferences, int dummy) {
      if(preferences == null) {
         preferences.isUsernameHidden(dummy);
      }

      return preferences.roofsHidden;
   }

   @ObfuscatedName("un")
   @ObfuscatedSignature(
      signature = "(Ldq;IB)V"
   )
   public static void setSoundEffectVolumeOf(ClientPreferences preferences, int volume, byte dummy) {
      if(preferences == null) {
         preferences.setSoundEffectVolume(volume, dummy);
      } else {
         // Same steps as setSoundEffectVolume(int, byte): store, post an EFFECTS event, then call
         // sendNetworkPacket.
         preferences.soundEffectVolume = volume;
         preferences.notifyEffectsVolumeChanged(-1);
         ProjectileEntity.sendNetworkPacket(-471411500);
      }

   }
}
