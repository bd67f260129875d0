package com.du91.mobilegameforum.abs;

import java.io.Serializable;

/**
 * Subclasses are Serializable, so their fields must be serializable too.
 */
public abstract class BaseModel implements Serializable {
}
