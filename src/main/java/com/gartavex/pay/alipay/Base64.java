/*
 * Converts byte arrays to and from standard Base64 text with '=' padding, using two lookup tables
 * built once in the static initializer. encode takes the input three bytes at a time and writes
 * four characters per group, plus a padded final group for one or two leftover bytes. decode first
 * strips spaces, tabs and line breaks and then requires whole four-character groups. Every group
 * but the last must be pure alphabet, and the last may end in one or two '=' signs. Both methods
 * return null for null input, and decode also returns null on malformed text instead of throwing.
 */
package com.gartavex.pay.alipay;

public final class Base64
{
	/**
	 * Base64编码时使用的字符表。
	 */
    private static final char[] ENCODE_TABLE;
    
    /**
     * 对Base64进行解码的字符表，索引值为字符的ASCII码，值对应于ENCODE_TABLE中的索引位置。
     */
    private static final byte[] DECODE_TABLE;
                                                         
    /**
     * DECODE_TABLE maps an ASCII code to its 6-bit value and uses -1 for characters outside the
     * alphabet, which isBase64Char relies on.
     */
    static
    {
        int i;
        int j;
        
        DECODE_TABLE = new byte[128];
        ENCODE_TABLE = new char[64];

        for(i = 0; i < 128; i++)
        {
            DECODE_TABLE[i] = -1;
        }

        for(i = 'Z'; i >= 'A'; i--)
        {
            DECODE_TABLE[i] = (byte) (i - 65);
        }

        for(i = 'z'; i >= 'a'; i--)
        {
            DECODE_TABLE[i] = (byte) (i - 97 + 26);
        }

        for(i = '9'; i >= '0'; i--)
        {
            DECODE_TABLE[i] = (byte) (i - 48 + 52);
        }

        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;

        for(i = 0; i <= 'Z' - 'A'; i++)
        {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        for(i = 26, j = 0; i <= 51; j++, i++)
        {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }

        for(i = 52, j = 0; i <= 61; j++, i++)
        {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        
        ENCODE_TABLE[62] = 43;
        ENCODE_TABLE[63] = 47;
    }

    /**
     * 对字节数组进行Base64编码。
     * 
     * @param input 待编码的字节数组，为null时返回null。
     * @return 采用BASE64编码的字符串。
     */
    public static String encode(byte input[])
    {
        if(input == null)
        {
            return null;
        }
        // Output is four characters per full three-byte group plus four more for any remainder;
        // e.g. 4 bytes gives bitLen 32, size 1 and bitRemain 8, so 8 characters.
        final int bitLen = input.length * 8;
        if(bitLen == 0)
        {
            return "";
        }
        final int bitRemain = bitLen % 24;
        final int size = bitLen / 24;
        final char[] result = new char[bitRemain != 0 ? (size + 1) * 4 : size * 4];
        int i = 0;
        int resultIndex = 0;
        for(int index = 0; index < size; index++)
        {
            final byte data0 = input[i++];
            final byte data1 = input[i++];
            final byte data2 = input[i++];
            final byte b4 = (byte) (data1 & 0xF);
            final byte b3 = (byte) (data0 & 0x3);
            // Shifting a negative byte sign-extends, so the XOR clears the copied high bits: for
            // 0xFF, (-1 >> 2) ^ 0xC0 cast to byte leaves 0x3F, index 63 instead of a negative one.
            final byte b2 = (data0 & 0x80) == 0 ? (byte) (data0 >> 2) : (byte) ((data0 >> 2) ^ 0xC0);
            final byte b1 = (data1 & 0x80) == 0 ? (byte) (data1 >> 4) : (byte) ((data1 >> 4) ^ 0xF0);
            final byte b0 = (data2 & 0x80) == 0 ? (byte) (data2 >> 6) : (byte) ((data2 >> 6) ^ 0xFC);
            // E.g. bytes 77, 97, 110 give indices 19, 22, 5 and 46, which is "TWFu".
            result[resultIndex++] = ENCODE_TABLE[b2];
            result[resultIndex++] = ENCODE_TABLE[b1 | b3 << 4];
            result[resultIndex++] = ENCODE_TABLE[b0 | b4 << 2];
            result[resultIndex++] = ENCODE_TABLE[data2 & 0x3F];
        }
        // One leftover byte yields two characters, the second holding its low two bits shifted up,
        // followed by two '=' signs.
        if(bitRemain == 8)
        {
            final byte data = input[i];
            final byte b1 = (byte) (data & 0x3);
            final byte b0 = (data & 0x80) == 0 ? (byte) (data >> 2) : (byte) ((data >> 2) ^ 0xC0);
            
            result[resultIndex++] = ENCODE_TABLE[b0];
            result[resultIndex++] = ENCODE_TABLE[b1 << 4];
            result[resultIndex++] = '=';
            result[resultIndex++] = '=';
        }
        else
        if(bitRemain == 16)
        {
            // Two leftover bytes yield three characters and one '='.
            final byte data0 = input[i];
            final byte data1 = input[i + 1];
            final byte b4 = (byte) (data1 & 0xF);
            final byte b3 = (byte) (data0 & 0x3);
            final byte b2 = (data0 & 0x80) == 0 ? (byte) (data0 >> 2) : (byte) ((data0 >> 2) ^ 0xC0);
            final byte b1 = (data1 & 0x80) == 0 ? (byte) (data1 >> 4) : (byte) ((data1 >> 4) ^ 0xF0);
            
            result[resultIndex++] = ENCODE_TABLE[b2];
            result[resultIndex++] = ENCODE_TABLE[b1 | b3 << 4];
            result[resultIndex++] = ENCODE_TABLE[b4 << 2];
            result[resultIndex++] = '=';
        }
        return new String(result);
    }

    /**
     * 把字符是否为'='表示填充
     * 
     * @param c 待判断字符
     */
    private static boolean isPadding(char c)
    {
        return c == '=';
    }

    /**
     * 将采用Base64编码的字符串解码为byte[]。
     * 
     * @param string 采用BASE64方式编码的字符串，为null时返回null。
     * @return 解码后的字节数组，格式不正确时返回null。
     */
    public static byte[] decode(String string)
    {
        if(string == null)
        {
            return null;
        }
        
        // 去除空格、回车、换行和制表符
        char[] array = string.toCharArray();
        // Kept characters are compacted to the front of the same array, so index ends as the count
        // of non-whitespace characters.
        int index = 0;
        if(array != null)
        {
	        for(char ch: array)
	        {
	            if(ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t')
	            {
	            	continue;
	            }
	            
	        	array[index++] = ch;
	        }
        }
        // Only whole four-character groups are accepted; a blank or whitespace-only string gives
        // an empty array.
        if(index % 4 != 0)
        {
            return null;
        }
        final int size = index / 4;
        if(size == 0)
        {
            return new byte[0];
        }
        // 期望输入表示size*3的字节，其中填充字节为0
        final byte[] result = new byte[size * 3];
        final int lastIndex = size - 1;
        index = 0;
        int resultIndex = 0;
        int i;
        // '=' fails isBase64Char, so padding anywhere before the last group returns null.
        for(i = 0; i < lastIndex; i++)
        {
            final char c0 = array[index++];
            if(!isBase64Char(c0))
            {
                return null;
            }
            final char c1 = array[index++];
            if(!isBase64Char(c1))
            {
                return null;
            }
            final char c2 = array[index++];
            if(!isBase64Char(c2))
            {
                return null;
            }
            final char c3 = array[index++];
            if(!isBase64Char(c3))
            {
                return null;
            }
            final byte b0 = DECODE_TABLE[c0];
            final byte b1 = DECODE_TABLE[c1];
            final byte b2 = DECODE_TABLE[c2];
            final byte b3 = DECODE_TABLE[c3];
            
            // Decoded values are 0 to 63, so the right shifts bring in no sign bits while the four
            // 6-bit values are packed back into three bytes.
            result[resultIndex++] = (byte) ((b0 << 2) | (b1 >> 4));
            result[resultIndex++] = (byte) (((b1 & 0xF) << 4) | ((b2 >> 2) & 0xF));
            result[resultIndex++] = (byte) ((b2 << 6) | b3);
        }
        // Here i equals lastIndex and resultIndex equals i*3, which the trimmed copies below rely
        // on.
        final char c0 = array[index++];
        if(!isBase64Char(c0))
        {
            return null;
        }
        final char c1 = array[index++];
        if(!isBase64Char(c1))
        {
            return null;
        }
        final byte b0 = DECODE_TABLE[c0];
        final byte b1 = DECODE_TABLE[c1];
        final char c2 = array[index++];
        final char c3 = array[index++];
        if(isBase64Char(c2) && isBase64Char(c3))
        {
            final byte b2 = DECODE_TABLE[c2];
            final byte b3 = DECODE_TABLE[c3];
            
            result[resultIndex++] = (byte) ((b0 << 2) | (b1 >> 4));
            result[resultIndex++] = (byte) (((b1 & 0xF) << 4) | ((b2 >> 2) & 0xF));
            result[resultIndex++] = (byte) ((b2 << 6) | b3);
            return result;
        }
        if(isPadding(c2) && isPadding(c3))
        {
            // With "==" only one byte is encoded, so the unused low four bits must be zero; e.g.
            // "TQ==" gives b0 19 and b1 16, so the byte 77.
            if((b1 & 0xF) != 0)
            {
                return null;
            }
            
            final byte[] tmp = new byte[i * 3 + 1];
            System.arraycopy(result, 0, tmp, 0, i * 3);
            tmp[resultIndex] = (byte) ((b0 << 2) | (b1 >> 4));
            return tmp;
        }
        if(!isPadding(c2) && isPadding(c3))
        {
            final byte b2 = DECODE_TABLE[c2];
            // With one '=' the two unused low bits of the third value must be zero, and two bytes
            // are kept.
            if((b2 & 0x3) != 0)
            {
                return null;
            }
            
            final byte[] tmp = new byte[i * 3 + 2];
            System.arraycopy(result, 0, tmp, 0, i * 3);
            tmp[resultIndex++] = (byte) ((b0 << 2) | (b1 >> 4));
            tmp[resultIndex] = (byte) (((b1 & 0xF) << 4) | ((b2 >> 2) & 0xF));
            return tmp;
        }
        // Any other final group, such as '=' followed by an alphabet character, is rejected.
        return null;
    }

    /**
     * 判断字符是否为BASE64字符
     * 
     * @param c 待判断字符
     */
    private static boolean isBase64Char(char c)
    {
        // The range check keeps characters above 127 from indexing past DECODE_TABLE.
        return c < '\u0080' && DECODE_TABLE[c] != -1;
    }
}
