/*
 * A checked IOException subtype with only a default constructor, so it carries no message.
 */
package com.telvafen.servicepersonalnfc.base64decoder;

import java.io.IOException;

public class CEStreamExhausted
extends IOException {
}
