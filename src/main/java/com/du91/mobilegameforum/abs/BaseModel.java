package com.du91.mobilegameforum.abs;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Subclasses are Serializable, so their fields must be serializable too.
 */
public abstract class BaseModel implements Serializable {

    /** Fills the model from its JSON object; subclasses override it. */
    public void fromJson(JSONObject json) {
    }
}
