package axis.api;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class axMisc {
	axMisc() {
	}

/**
* @brief function for emulate MEMSET call in windows
* @param byte[] dst, int idx, int size, byte fill
* @return none
*/
	public static void fillMemory(byte[] dst, int idx, int size, byte fill) {
		for (int ii = 0; ii < size; ii++) dst[idx + ii] = fill;
	}

/**
* @brief function for emulate MEMCPY call in windows
* @param byte[] dst, int idx, byte[] src, int offs, int size
* @return none
*/
	public static void copyMemory(byte[] dst, int idx, byte[] src, int offs, int size) {
		System.arraycopy(src, offs, dst, idx, size);
	}
	
/**
* @brief function for create string 
* @param byte[] dat, int idx, int size
* @return String
*/
	public static String getString(byte[] dat, int idx, int size) {
		String text = "";
		try {
			text = new String(dat, idx, size, "MS949");	
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// if MS949 charset is not available
			try {
				text = new String(dat, idx, size);
			} catch (StringIndexOutOfBoundsException ee) {
				ee.printStackTrace();
			}
		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return text;
	}

/**
* @brief function for create byte[] 
* @param String text
* @return byte[]
*/
	public static byte[] getBytes(String text) {
		byte[] datb;
		try {
			datb = text.getBytes("MS949");
		} catch (UnsupportedEncodingException e) {
			datb = text.getBytes();
			e.printStackTrace();
		}
		return datb;
	}

/**
* @brief function for convert integer type to byte[] type 
* @param int integer, ByteOrder order
* @return byte[]
*/
    public static byte[] intTobyte(int integer, ByteOrder order) {
    	ByteBuffer buff = ByteBuffer.allocate(4);
    	buff.order(order);
    	buff.putInt(integer);
    	return buff.array();
    }

/**
* @brief function for convert byte[] to integer type 
* @param byte[] bytes, ByteOrder order
* @return int
*/    
    public static int byteToInt(byte[] bytes, ByteOrder order) {
        ByteBuffer buff = ByteBuffer.allocate(4);
        buff.order(order);
        buff.put(bytes);
        buff.flip();//need flip 
        return buff.getInt();
    }
}
