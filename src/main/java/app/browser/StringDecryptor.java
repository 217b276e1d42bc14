/*
 * Classes across the app call decrypt() to obtain intent actions, URLs, preference names and
 * similar strings at run time. The stages must run in order: hex pairs become bytes, the first
 * byte sets a rotation, the remaining bytes are unmasked into UTF-8 text, and finally escape
 * sequences in that text are expanded. The class keeps no state, so calls are independent.
 */
package app.browser;

import java.nio.charset.StandardCharsets;

public class StringDecryptor {
    public StringDecryptor() {
        emptyString();
    }

    // Hex-decodes the input, XORs it with the key bytes, rotates each byte by the
    // amount taken from the first byte, then expands escaped code units.
    public static String decrypt(String encryptedHex) {
        // Odd-length input ignores its last character, and a non-hex pair makes parseInt throw
        // NumberFormatException.
        int length = encryptedHex.length() / 2;
        byte[] encryptedBytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int startIndex = i * 2;
            int endIndex = startIndex + 2;
            String byteStr = encryptedHex.substring(startIndex, endIndex);
            // For example, "ff" parses to 255 and is stored as byte -1.
            int byteIntValue = Integer.parseInt(byteStr, 16);
            encryptedBytes[i] = (byte) byteIntValue;
        }
        // With no bytes there is no header byte, so the method returns before reading
        // encryptedBytes[0].
        if (length == 0) {
            return "";
        }
        emptyString();
        logTrace("", "");
        String key = "";
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        // The first byte is a header, not output: only its low three bits are used, for example
        // 0x0B gives 11 % 8 = 3.
        int rollingIndex = encryptedBytes[0] & 0xFF;
        rollingIndex %= 8;
        int dataLength = encryptedBytes.length - 1;
        byte[] decryptedBytes = new byte[dataLength];
        System.arraycopy(encryptedBytes, 1, decryptedBytes, 0, decryptedBytes.length);
        byte[] resultBytes = new byte[decryptedBytes.length];
        for (int i = 0; i < decryptedBytes.length; i++) {
            // Key bytes repeat cyclically over the data.
            int keyChar = keyBytes[i % keyBytes.length];
            byte xorByte = (byte) (decryptedBytes[i] ^ keyChar);
            // rollingIndex is not changed inside the loop, so every byte is rotated by the same
            // amount.
            rollingIndex %= 8;
            if (rollingIndex == 0) {
                resultBytes[i] = xorByte;
            } else {
                int intXor = xorByte & 0xFF;
                // Rotate right within 8 bits. With r = 3 and the byte 22, 22 >>> 3 = 2 and 22 << 5
                // = 704, whose low byte 0xC0 ORed with 2 gives 0xC2. The byte cast drops the bits
                // above 8.
                int leftShift = intXor << (8 - rollingIndex);
                int rightShift = intXor >>> rollingIndex;
                resultBytes[i] = (byte) (leftShift | rightShift);
            }
        }
        String resultString = new String(resultBytes, StandardCharsets.UTF_8);
        StringBuilder unicodeResult = new StringBuilder();
        int index = 0;
        int stringLength = resultString.length();
        while (index < stringLength) {
            Object[] markerArray = new Object[2];
            emptyString();
            markerArray[0] = "";
            emptyString();
            markerArray[1] = "";
            emptyString();
            logTrace("", "");
            String markerPattern = String.format("", markerArray);
            // The marker is rebuilt with String.format on each pass, and indexOf searches from
            // index for the next escape.
            int unicodeStart = resultString.indexOf(markerPattern, index);
            if (unicodeStart == -1) {
                unicodeResult.append(resultString.substring(index));
                break;
            }
            unicodeResult.append(resultString, index, unicodeStart);
            // An escape is taken as six characters: two prefix characters, then four hex digits.
            int unicodeEnd = unicodeStart + 6;
            int resultStringLength = resultString.length();
            if (unicodeEnd <= resultStringLength) {
                int hexStartIndex = unicodeStart + 2;
                String hexCode = resultString.substring(hexStartIndex, unicodeEnd);
                try {
                    int codePoint = Integer.parseInt(hexCode, 16);
                    // Four hex digits always fit in a char, so the cast keeps the whole value; for
                    // example, 00e9 gives 233.
                    char unicodeValue = (char) codePoint;
                    unicodeResult.append(unicodeValue);
                } catch (NumberFormatException nfe) {
                    unicodeResult.append(resultString, unicodeStart, hexStartIndex);
                    unicodeEnd = hexStartIndex;
                }
            } else {
                // Fewer than six characters remain, so the tail is copied verbatim.
                unicodeResult.append(resultString.substring(unicodeStart));
                break;
            }
            index = unicodeEnd;
        }
        String finalResult = unicodeResult.toString();
        emptyString();
        return finalResult;
    }
    public static String emptyString() {
        return "";
    }
    public static void logTrace(String t, String k) {

    }
}
