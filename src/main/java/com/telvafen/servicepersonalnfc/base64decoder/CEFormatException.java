/*
 * A checked IOException subtype whose only constructor takes a detail message.
 */
package com.telvafen.servicepersonalnfc.base64decoder;

import java.io.IOException;

public class CEFormatException
extends IOException {
	public CEFormatException(String s) {
		super(s);
	}
}
