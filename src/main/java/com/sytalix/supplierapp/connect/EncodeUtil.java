/*
 * encode and decode both return the given array itself, ignoring the encryption, compression and
 * order arguments. DataProcessOrder names the two possible step orders.
 */
package com.sytalix.supplierapp.connect;

public class EncodeUtil {
	
	public enum DataProcessOrder {
		
		ENCRYPT_FIRST, 
		
		COMPRESS_FIRST 
		
	}

	public static final byte[] encode(byte[] binaryData, boolean isEncrypt, int encryptionType, boolean isCompress, DataProcessOrder order) {
		return binaryData;
	}
	public static final byte[] decode(byte[] binaryData, boolean isEncrypt, int encryptionType, boolean isCompress, DataProcessOrder order) {
		return binaryData;
	}

}
