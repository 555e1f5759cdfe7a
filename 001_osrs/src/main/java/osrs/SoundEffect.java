/*
 * Decodes up to ten tones plus loop bounds, all in milliseconds, from a buffer. The buildSample
 * method mixes the tones into 8-bit samples at 22050 Hz and converts the loop bounds to sample
 * indices. The trimStart method shifts all start times earlier in steps of 20 ms, and load builds
 * an effect from an archive file or returns null.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("bg")
public class SoundEffect {
   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "[Lcu;"
   )
   Tone[] tones = new Tone[10];
   @ObfuscatedName("ao")
   int loopEnd;
   @ObfuscatedName("az")
   int loopStart;

   @ObfuscatedSignature(
      signature = "(Lvy;)V"
   )
   SoundEffect(RSBuffer buffer) {
      for(int i = 0; i < 10; ++i) {
         int present = RSBuffer.getUnsignedByte(buffer, (byte)-101);
         // A nonzero byte marks a tone. The offset is stepped back so Tone.decode reads that byte
         // itself, while a zero byte is consumed and leaves the slot null.
         if(present != 0) {
            --buffer.offset;
            this.tones[i] = new Tone();
            this.tones[i].decode(buffer);
         }
      }

      this.loopStart = buffer.getUnsignedShort((byte)106);
      this.loopEnd = buffer.getUnsignedShort((byte)52);
   }

   @ObfuscatedName("wp")
   @ObfuscatedSignature(
      signature = "()Lbc;"
   )
   public ModelHolder2 getSample() {
      return this.buildSample();
   }

   @ObfuscatedName("ah")
   @ObfuscatedSignature(
      signature = "()Lbc;"
   )
   public ModelHolder2 buildSample() {
      byte[] samples = this.mixTones();
      // Milliseconds become sample indices at 22050 per second. For example, a loopStart of 500 ms
      // gives 500 * 22050 / 1000 = 11025.
      return new ModelHolder2(22050, samples, this.loopStart * 22050 / 1000, this.loopEnd * 22050 / 1000);
   }

   @ObfuscatedName("ao")
   final byte[] mixTones() {
      int maxEnd = 0;

      int sampleCount;
      for(int i = 0; i < 10; ++i) {
         if(this.tones[i] != null && this.tones[i].duration + this.tones[i].start > maxEnd) {
            maxEnd = this.tones[i].duration + this.tones[i].start;
         }
      }

      if(maxEnd == 0) {
         return new byte[0];
      } else {
         // The buffer spans the latest tone end. For a tone starting at 100 ms and lasting 200 ms,
         // it holds 300 * 22050 / 1000 = 6615 samples. Because start and length are each rounded
         // down, offset + toneLength never passes the end.
         sampleCount = maxEnd * 22050 / 1000;
         byte[] samples = new byte[sampleCount];

         for(int i = 0; i < 10; ++i) {
            if(this.tones[i] != null) {
               int toneLength = this.tones[i].duration * 22050 / 1000;
               int offset = this.tones[i].start * 22050 / 1000;
               int[] toneSamples = this.tones[i].synthesize(toneLength, this.tones[i].duration);

               for(int j = 0; j < toneLength; ++j) {
                  // Each tone sample is scaled down by 256 and added to what the earlier tones
                  // already wrote at that position.
                  int mixed = (toneSamples[j] >> 8) + samples[j + offset];
                  // clamp to the signed byte range
                  if((mixed + 128 & -256) != 0) {
                     // Outside -128 to 127, the sign bit picks the limit: 200 becomes 0 ^ 127 =
                     // 127, and -300 becomes -1 ^ 127 = -128.
                     mixed = mixed >> 31 ^ 127;
                  }

                  samples[j + offset] = (byte)mixed;
               }
            }
         }

         return samples;
      }
   }

   @ObfuscatedName("az")
   public final int trimStart() {
      // The value 9999999 marks that no start has been seen yet; if it is still there after both
      // checks, there is nothing to shift.
      int minStart = 9999999;

      int i;
      for(i = 0; i < 10; ++i) {
         if(this.tones[i] != null && this.tones[i].start / 20 < minStart) {
            minStart = this.tones[i].start / 20;
         }
      }

      // Loop bounds count only when loopStart is less than loopEnd, that is, when a loop is set.
      if(this.loopStart < this.loopEnd && this.loopStart / 20 < minStart) {
         minStart = this.loopStart / 20;
      }

      if(minStart != 9999999 && minStart != 0) {
         for(i = 0; i < 10; ++i) {
            if(this.tones[i] != null) {
               // For tone starts of 100 and 250 ms the units are 5 and 12, so both shift by 100 ms
               // to 0 and 150, and 5 is returned.
               this.tones[i].start -= minStart * 20;
            }
         }

         if(this.loopStart < this.loopEnd) {
            this.loopStart -= minStart * 20;
            this.loopEnd -= minStart * 20;
         }

         return minStart;
      } else {
         return 0;
      }
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(
      signature = "(Lpq;II)Lbg;"
   )
   public static SoundEffect load(RSAbstractArchive archive, int group, int file) {
      byte[] data = archive.takeFile(group, file, (byte)0);
      // A missing file yields null rather than an empty effect.
      return data == null?null:new SoundEffect(new RSBuffer(data));
   }
}
