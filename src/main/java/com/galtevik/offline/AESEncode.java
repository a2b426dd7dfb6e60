/*
 * Encrypts and decrypts strings with AES in CBC mode without cipher padding, using a 32-byte key
 * from the SHA-256 digest of a seed string and a 16-byte IV from the first bytes of an ASCII
 * string. Encryption zero-fills the input up to a multiple of 16 bytes and returns lowercase hex.
 * Decryption takes that hex and strips trailing NUL characters from the plaintext. Helpers convert
 * between hex and bytes, Base64-encode data, and build an MD5 hex digest that getPassword then
 * Base64-encodes.
 */
package com.galtevik.offline;

import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncode {
    private static final String TAG = "AESEncode";

    /**
     * 字符集
     */
    private static final String CHARSET = "US-ASCII";

    /**
     * SHA-256 SHA 安全散列算法
     */
    private static final String HASH_ALGORITHM = "SHA-256";

    /**
     * With NoPadding the cipher rejects input whose length is not a multiple of 16, so encrypt
     * zero-fills the data first and decrypt trims those zeros afterwards.
     */
    private static final String AES_MODE = "AES/CBC/NoPadding";

    /**
     * The key is 32 bytes whatever the seed length, since SHA-256 output is 32 bytes, so AES-256
     * is used; seed characters outside ASCII encode to '?' under US-ASCII.
     */
    public static SecretKeySpec generateKey(String seed) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
        byte[] input = seed.getBytes(CHARSET);
        digest.update(input, 0, input.length);
        byte[] key = digest.digest();
        return new SecretKeySpec(key, "AES");
    }


    /**
     * AES解密
     */
    public static String decrypt(String message,
                                 String encrKey, String iVector) throws Exception {

        Cipher cipher = Cipher.getInstance(AES_MODE);

        // The message must be even-length hex whose decoded length is a multiple of 16, or
        // hex2byte or doFinal throws.
        byte[] input = hex2byte(message);
        byte[] ivContent = createIV(iVector);

        cipher.init(Cipher.DECRYPT_MODE, generateKey(encrKey),
                new IvParameterSpec(ivContent));

        byte[] decryptResult = cipher.doFinal(input);

        // new String uses the platform default charset; the regex removes the zero bytes at the
        // end, including any NULs the original plaintext itself ended with.
        return new String(decryptResult).replaceAll("\0+$", "");
    }

    /**
     * AES加密
     */
    public static String encrypt(String message,
                                 String encrKey, String iVector) throws Exception {

        // 加密算法/加密模式/填充类型

        Cipher cipher = Cipher.getInstance(AES_MODE);

        byte[] ivCont = createIV(iVector);

        cipher.init(Cipher.ENCRYPT_MODE, generateKey(encrKey),
                new IvParameterSpec(ivCont));

        // Bytes come from the platform default charset; a 20-byte message becomes 32 bytes, the
        // last 12 of them zero.
        byte[] eBts = cipher.doFinal(paddingData(message));

        return byte2hex(eBts);
    }

    /**
     * Works like the String overload but pads the raw bytes directly and logs the hex result.
     */
    public static String encrypt(byte[] message,
                                 String encrKey, String iVector) throws Exception {

        // 加密算法/加密模式/填充类型

        Cipher cipher = Cipher.getInstance(AES_MODE);

        byte[] ivCont = createIV(iVector);

        cipher.init(Cipher.ENCRYPT_MODE, generateKey(encrKey),
                new IvParameterSpec(ivCont));

        byte[] eBts = cipher.doFinal(padding2Data(message));

        String result=byte2hex(eBts);
        Log.d(TAG,"encrypt go in result==="+result);
        return result;
    }

    private static byte[] padding2Data(byte[] data) {
        int num = data.length / 16;
        // Rounds up to the next multiple of 16: 20 bytes gives num 1, 16 < 20, so len 32; exactly
        // 32 bytes stays 32; empty input gives length 0.
        int len = num * 16 + (num * 16 < data.length ? 16 : 0);
        byte[] rstByte = new byte[len];
        System.arraycopy(data, 0, rstByte, 0, data.length);

        // New Java arrays are already zero, so this loop only restates the zero fill.
        for (int i = data.length; i < len; i++)
            rstByte[i] = 0x00;

        return rstByte;
    }


    /**
     * 内容补齐
     */
    private static byte[] paddingData(String content) {
        // getBytes uses the platform default charset, so the padded length depends on its encoding
        // of non-ASCII text.
        byte[] cntByte = content.getBytes();
        int num = cntByte.length / 16;
        int len = num * 16 + (num * 16 < cntByte.length ? 16 : 0);
        byte[] rstByte = new byte[len];
        System.arraycopy(cntByte, 0, rstByte, 0, cntByte.length);

        for (int i = cntByte.length; i < len; i++)
            rstByte[i] = 0x00;

        return rstByte;
    }

    /**
     * 初始化向量
     */
    private static byte[] createIV(String iv)
            throws UnsupportedEncodingException {
        // An IV string of 16 or more ASCII bytes contributes only its first 16; a shorter one
        // leaves the rest zero, e.g. "abc" gives a, b, c followed by 13 zero bytes.
        byte[] data = iv.getBytes(CHARSET);
        int ivLimit = (data.length / 16) * 16;
        byte[] ivResult = new byte[16];
        System.arraycopy(data, 0, ivResult, 0, data.length > 16 ? 16 : data.length);
        // ivLimit is 0 for fewer than 16 bytes, so the tail is zero-filled; for 16 or more bytes
        // the loop condition fails at once.
        for (int i = data.length; ivLimit < 16 && i < ivResult.length; i++)
            ivResult[i] = 0x00;

        return ivResult;
    }

    /**
     * 将字符串转换为byte数组
     */
    public final static byte[] hex2byte(String hex)
            throws IllegalArgumentException {
        // Odd-length input is rejected here; non-hex characters make parseInt throw
        // NumberFormatException.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException();
        }
        char[] arr = hex.toCharArray();
        byte[] b = new byte[hex.length() / 2];
        // i advances twice per pass, once inside the concatenation and once in the loop header, so
        // each pass reads one character pair into b[j].
        for (int i = 0, j = 0, l = hex.length(); i < l; i++, j++) {
            String swap = "" + arr[i++] + arr[i];
            int byteint = Integer.parseInt(swap, 16) & 0xFF;
            b[j] = (byte) byteint;
        }
        return b;
    }

    /**
     * 将byte数组转换成字符串
     */
    public final static String byte2hex(byte[] bs) {
        if (bs == null) {
            throw new IllegalArgumentException("Argument b ( byte array ) is null! ");
        }
        String hs = "";
        for (int n = 0; n < bs.length; n++) {
            // Masking with 0xFF maps negative bytes to 0..255, e.g. -1 becomes "ff"; single-digit
            // results get a leading zero so each byte is exactly two characters.
            String stmp = Integer.toHexString(bs[n] & 0XFF);
            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }
        }
        return hs.toLowerCase();
    }

    /**
     * Parses lowercase hex without validation: a character at or above 'a' counts as 10 plus its
     * offset from 'a', any other as its offset from '0'; a trailing odd character is ignored.
     */
    public static byte[] trans2bin(String asc_arr){
        Log.d(TAG,"trans2bin go in input==="+asc_arr);
        byte[] bin_arr=new byte[asc_arr.length()/2];
        int ptr=0;
        for (int i=0;i<bin_arr.length;i++){
            int t=asc_arr.charAt(ptr++);
            if(t>='a'){
                t-='a';
                t+=10;
            }else{
                t-='0';
            }

            // The first nibble goes into the top four bits and the second is OR-ed in, e.g. "3f"
            // gives 0x30 | 0x0f = 0x3f.
            bin_arr[i]=(byte)(t<<4);
            t=asc_arr.charAt(ptr++);
            if(t>='a'){
                t-='a';
                t+=10;
            }else{
                t-='0';
            }
            bin_arr[i]=(byte)(t|bin_arr[i]);
        }
        Log.d(TAG,"trans2bin go in result==="+JSON.toJSONString(bin_arr));
        return bin_arr;
    }

    public static String doBase64Encode(byte[] data){
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Encodes the bytes of the 32-character lowercase MD5 hex string, not the raw 16-byte digest;
     * returns null only when MD5 is unavailable.
     */
    public static String getPassword(String sourcePass){
        try {
            return Base64.encodeToString(getMD5(sourcePass).getBytes(),Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hashes the default-charset bytes of str and returns 32 lowercase hex characters.
     */
    public static String getMD5(String str) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(str.getBytes());
        return byte2hex(md.digest());
    }
}
