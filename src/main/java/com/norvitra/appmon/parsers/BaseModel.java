/*
 * Empty Serializable base shared by the Gson models, which lets JsonParser accept any of them as a
 * sample.
 */
package com.norvitra.appmon.parsers;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
