/**
 * Encodes a string as base-64 style text using its own digit table and 'C' as padding, and decodes
 * such text back. Every three input bytes become four digits. Both directions swap '=' and '&' by
 * way of '+', so decode undoes the swap that encode made.
 */
public final class CustomBase64 {
   /**
    * Each 6-bit value picks an entry by index, and decode maps a character back by its position in
    * this table.
    */
   private static byte[] alphabet = new byte[]{48, 49, 50, 51, 52, 122, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 90, 53, 54, 55, 56, 57, 65, 68, 69, 70, 71, 72, 73, 74, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 33, 64, 124, 44, 75, 66};

   private CustomBase64() {
   }

   public static String encode(String text) {
      // These three replaces swap '=' and '&'; any '+' already in the text also comes out as '&'.
      text = text.replace('=', '+');
      text = text.replace('&', '=');
      text = text.replace('+', '&');
      byte[] bytes = text.getBytes();
      // Four output bytes for each started group of three, so 4 input bytes need 8.
      byte[] out = new byte[(bytes.length / 3 + 1) * 4];
      int outPos = 0;
      int inPos = 0;
      int length = bytes.length;

      while(inPos < length) {
         int group;
         if (inPos <= length - 3) {
            // Each digit takes 6 bits of the 24-bit group: the mask 63 shifted by 6*digit, then
            // shifted back down, with digit 3 taking the top bits.
            group = bytes[inPos++] << 16 | bytes[inPos++] << 8 | bytes[inPos++];

            for(int digit = 3; digit >= 0; --digit) {
               out[outPos++] = alphabet[(group & 63 * (1 << 6 * digit)) >> 6 * digit];
            }
         } else if (inPos <= length - 2) {
            // Two leftover bytes give three digits and one 'C'; one leftover byte gives two digits
            // and two 'C'.
            group = bytes[inPos++] << 16 | bytes[inPos++] << 8;

            for(int digit = 3; digit > 0; --digit) {
               out[outPos++] = alphabet[(group & 63 * (1 << 6 * digit)) >> 6 * digit];
            }

            // 'C' is the padding character
            out[outPos++] = 67;
         } else {
            group = bytes[inPos++] << 16;

            for(int digit = 3; digit > 1; --digit) {
               out[outPos++] = alphabet[(group & 63 * (1 << 6 * digit)) >> 6 * digit];
            }

            out[outPos++] = 67;
            out[outPos++] = 67;
         }
      }

      return new String(out);
   }

   public static String decode(String text) {
      int length = text.length();
      int inPos = 0;
      int outPos = 0;
      char[] out = new char[length];
      // Input must be whole groups of four characters; otherwise the error text is returned in
      // place of a result.
      if (length % 4 != 0) {
         return "Error : Invalid param";
      } else {
         String digits = new String(alphabet);

         while(inPos < length) {
            int group = 0;

            int value;
            for(int digit = 3; digit >= 0; --digit) {
               value = 0;
               // A 'C' adds nothing to the group but still uses up its position.
               if (text.charAt(inPos) != 'C') {
                  value = digits.indexOf(text.charAt(inPos++)) << 6 * digit & 63 * (1 << 6 * digit);
               } else {
                  ++inPos;
               }

               group += value;
            }

            // The three masks are 127 shifted left by 16, 8 and 0, so each byte keeps its low
            // seven bits.
            out[outPos++] = (char)((group & 8323072) >> 16);
            out[outPos++] = (char)((group & 32512) >> 8);
            out[outPos++] = (char)(group & 127);
         }

         String result = new String(out);
         // Repeats the '=' and '&' swap, which undoes the one made by encode.
         result = result.replace('=', '+');
         result = result.replace('&', '=');
         result = result.replace('+', '&');
         return result;
      }
   }
}
