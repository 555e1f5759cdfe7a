/*
 * Wraps one HTTPS request over an HttpsURLConnection, with several unrelated static helpers
 * alongside. The constructor checks the method and opens the connection, and setRequestBody may
 * then attach a body and its Content-Type. connect prepares the request once through
 * prepareRequestFor, which sets the method, headers, body, timeout and redirect flag, and then
 * connects. getResponse turns the reply, or a failure, into a CacheCleaner and disconnects. The
 * requestSent flag orders these calls: once it is set, body changes and repeated preparation are
 * ignored. The static helpers cover a widget text script op, a cosine table lookup, an HTTP date
 * formatter and a ground-item visibility update.
 */
package osrs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("au")
public class HttpRequest {

   @ObfuscatedName("kh")
   @ObfuscatedSignature(
      signature = "[Lvf;"
   )
   static RSSpritePixels[] spritePixels;
   @ObfuscatedName("pr")
   @ObfuscatedSignature(
      signature = "[Lna;"
   )
   static RSInterface[] interfaces;
   /**
    * Starts false and is copied into the connection's redirect setting when the request is
    * prepared; prepareRequest does nothing while it is true.
    */
   @ObfuscatedName("ad")
   boolean followRedirects;
   @ObfuscatedName("ae")
   @ObfuscatedGetter(
      intValue = -1817451863
   )
   int timeoutMillis;
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "Lri;"
   )
   final HttpHeaders requestHeaders;
   /**
    * Set once preparation finishes. After that setRequestBody ignores calls and connect skips
    * preparation, and getResponse needs it true before it reads anything.
    */
   @ObfuscatedName("an")
   boolean requestSent;
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "Ltn;"
   )
   DataSource requestBody;
   /**
    * The cast means url must open an HTTPS connection, otherwise the constructor throws
    * ClassCastException.
    */
   @ObfuscatedName("ay")
   final HttpsURLConnection connection;
   @ObfuscatedName("az")
   @ObfuscatedSignature(
      signature = "Lac;"
   )
   final ColorUtils requestMethod;
   @ObfuscatedName("va")
   @ObfuscatedSignature(
      signature = "Lcd;"
   )
   public static FriendManager sharedState;

   /**
    * The method is checked before any connection is opened, so an unsupported method fails without
    * network work. A null headers argument is replaced by a new empty HttpHeaders, so
    * requestHeaders is never null.
    */
   @ObfuscatedSignature(
      signature = "(Ljava/net/URL;Lac;Lri;Z)V"
   )
   public HttpRequest(URL url, ColorUtils method, HttpHeaders headers, boolean useDefaultSsl) throws IOException {
      this.requestSent = false;
      this.followRedirects = false;
      this.timeoutMillis = 300000;
      if(!method.isSupported((byte)-65)) {
         throw new UnsupportedEncodingException("Unsupported request method used " + method.getName((byte)-16));
      } else {
         this.connection = (HttpsURLConnection)url.openConnection();
         this.requestMethod = method;
         if(headers != null) {
            this.requestHeaders = headers;
         } else {
            this.requestHeaders = new HttpHeaders();
         }

      }
   }

   /**
    * Same as passing null headers to the main constructor.
    */
   @ObfuscatedSignature(
      signature = "(Ljava/net/URL;Lac;Z)V"
   )
   public HttpRequest(URL url, ColorUtils method, boolean useDefaultSsl) throws IOException {
      this(url, method, new HttpHeaders(), useDefaultSsl);
   }

   /**
    * If the request was never prepared, or the connection reports -1 (no valid HTTP response),
    * this returns a message result and leaves the connection open. Every other path disconnects,
    * including a failed read, so a response can be read only once.
    */
   @ObfuscatedName("ad")
   @ObfuscatedSignature(
      signature = "(S)Lai;",
      garbageValue = "-252"
   )
   CacheCleaner getResponse(short unused) {
      try {
         if(!this.requestSent || this.connection.getResponseCode() == -1) {
            return new CacheCleaner("No REST response has been received yet.");
         }
      } catch (IOException e) {
         this.connection.disconnect();
         return new CacheCleaner("Error decoding REST response code: " + e.getMessage());
      }

      CacheCleaner response;
      try {
         response = new CacheCleaner(this.connection);
         return response;
      } catch (IOException e) {
         // The finally block still disconnects before this message result is returned below.
         response = new CacheCleaner("Error decoding REST response: " + e.getMessage());
      } finally {
         this.connection.disconnect();
      }

      return response;
   }

   /**
    * Has effect only before preparation. A null body clears the body and its Content-Type.
    * Otherwise the body's getHome value becomes the Content-Type when it is non-null, and the
    * Content-Type is removed when it is null.
    */
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "(Ltn;B)V",
      garbageValue = "2"
   )
   public void setRequestBody(DataSource body, byte unused) {
      if(!this.requestSent) {
         if(body == null) {
            this.requestHeaders.removeHeader("Content-Type", -693629445);
            this.requestBody = null;
         } else {
            this.requestBody = body;
            if(this.requestBody.getHome(-546778474) != null) {
               this.requestHeaders.setContentType(this.requestBody.getHome(-644207555), (byte)0);
            } else {
               HttpHeaders.removeContentType(this.requestHeaders, (byte)52);
            }

         }
      }
   }

   /**
    * Preparation must happen first, because HttpURLConnection refuses method and output changes
    * once connected. Returns true only when the response code is -1.
    */
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(I)Z",
      garbageValue = "-1407153734"
   )
   boolean connect(int unused) throws IOException {
      if(!this.requestSent) {
         prepareRequestFor(this, -1136076020);
      }

      this.connection.connect();
      return this.connection.getResponseCode() == -1;
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(B)Lri;",
      garbageValue = "62"
   )
   public HttpHeaders getRequestHeaders(byte unused) {
      return this.requestHeaders;
   }

   /**
    * The whole body is buffered in memory before it is copied to the connection's output stream.
    * IOExceptions are printed rather than thrown, so a failed body write still leaves the request
    * marked as sent.
    */
   @ObfuscatedName("az")
   void prepareRequest(int unused) throws ProtocolException {
      if(!this.followRedirects) {
         this.connection.setRequestMethod(this.requestMethod.getName((byte)-3));
         this.requestHeaders.applyTo(this.connection, -1689943110);
         if(this.requestMethod.allowsBody(-1399283481) && this.requestBody != null) {
            this.connection.setDoOutput(true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            try {
               try {
                  out.write(this.requestBody.read(613600609));
                  out.writeTo(this.connection.getOutputStream());
               } catch (IOException e) {
                  e.printStackTrace();
               }
            } finally {
               try {
                  out.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }

            }
         }

         this.connection.setConnectTimeout(this.timeoutMillis);
         this.connection.setInstanceFollowRedirects(this.followRedirects);
         this.requestSent = true;
      }
   }

   /**
    * Script op that pops one string and pushes one int, returning 1 in both branches. For widgets
    * whose type is not 11 the string is discarded and -1 is pushed. Otherwise the pushed value is
    * the widget's findTextIndex result for that string.
    */
   @ObfuscatedName("al")
   @ObfuscatedSignature(
      signature = "(Lna;B)I",
      garbageValue = "-36"
   )
   static int executeInterfaceOp(RSInterface widget, byte unused) {
      if(widget.type != 11) {
         --CacheFileChecker.stringStackSize;
         // ++resetStateCode - 1 stores at the current top and advances the counter by one, which
         // is the push idiom; --stringStackSize is the matching pop.
         IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
         return 1;
      } else {
         String text = IntStack.recentNames[--CacheFileChecker.stringStackSize];
         IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = widget.findTextIndex(text, (byte)102);
         return 1;
      }
   }

   /**
    * Keeps only the low 14 bits (0..16383), so negative or large inputs wrap; for example 16385 &
    * 16383 = 1, and -1 & 16383 = 16383.
    */
   @ObfuscatedName("ao")
   @ObfuscatedSignature(
      signature = "(IB)I",
      garbageValue = "78"
   )
   public static int getMaskedEntry(int sin, byte garbageValue) {
      return TrigTables.cosTable[sin & 16383];
   }

	/**
	 * Calendar fields 7, 5, 2, 1, 11, 12 and 13 are day of week, day of month, month, year, hour
	 * of day, minute and second. DAY_OF_WEEK runs 1..7, hence the -1, and MONTH is already
	 * 0-based. The /10 and %10 pairs pad to two digits; for example a day of 7 gives "0" then "7".
	 * The result has the form Day, DD-Mon-YYYY HH:MM:SS GMT.
	 */
	@ObfuscatedName("ay")
	public static String formatHttpDate(long time) {
		HttpDate.calendar.setTime(new Date(time));
		int dayOfWeek = HttpDate.calendar.get(7);
		int day = HttpDate.calendar.get(5);
		int month = HttpDate.calendar.get(2);
		int year = HttpDate.calendar.get(1);
		int hour = HttpDate.calendar.get(11);
		int minute = HttpDate.calendar.get(12);
		int second = HttpDate.calendar.get(13);
		return HttpDate.dayNames[dayOfWeek - 1] + ", " + day / 10 + day % 10 + "-" + HttpDate.monthNames[0][month] + "-" + year + " " + hour / 10 + hour % 10 + ":" + minute / 10 + minute % 10 + ":" + second / 10 + second % 10 + " GMT";
	}

	/**
	 * One-time preparation: sets the method, copies the headers onto the connection, and writes
	 * the body when the method allows one and a body is set. It then applies the timeout and
	 * redirect flag and marks the request sent, so a second call does nothing.
	 */
	@ObfuscatedName("fx")
	@ObfuscatedSignature(signature = "(Lau;I)V")
	public static void prepareRequestFor(HttpRequest request, int unused) throws ProtocolException {
		if (request == null) {
			request.prepareRequest(unused);
		}

		if (!request.requestSent) {
			request.connection.setRequestMethod(request.requestMethod.getName((byte) -3));
			request.requestHeaders.applyTo(request.connection, -1689943110);
			if (request.requestMethod.allowsBody(-1399283481) && request.requestBody != null) {
				request.connection.setDoOutput(true);
				ByteArrayOutputStream out = new ByteArrayOutputStream();

				try {
					out.write(request.requestBody.read(613600609));
					out.writeTo(request.connection.getOutputStream());
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}

			request.connection.setConnectTimeout(request.timeoutMillis);
			request.connection.setInstanceFollowRedirects(request.followRedirects);
			request.requestSent = true;
		}
	}

	/**
	 * Walks the tile's deque from last to first and updates only the first item whose id equals
	 * the low 16 bits of id, then stops. For example 65537 matches item id 1. A tile with no deque
	 * is left alone.
	 */
	@ObfuscatedName("jy")
	@ObfuscatedSignature(signature = "(IIIIII)V", garbageValue = "-439773603")
	static void notifyMatchingNode(int plane, int x, int y, int id, int visibilityMask, int unused) {
		RSNodeDeque items = CacheInit.npcTable.groundItems[plane][x][y];
		if (items != null) {
			for (GroundItem item = (GroundItem) RSNodeDeque.getLast(items); item != null; item = (GroundItem) items.previous()) {
				if ((id & 65535) == item.id) {
					item.setVisibilityMask(visibilityMask, -768696378);
					return;
				}
			}

		}
	}
}
