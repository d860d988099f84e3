/*
 * Holds one key with an untyped value, visible only inside this package.
 */
package com.sytalix.supplierapp.connect.param;

class NetVALUE {
	String key = null;
	Object value = null;

	NetVALUE(String key, Object value) {
		this.key = key;
		this.value = value;
	}
}
