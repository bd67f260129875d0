package com.du91.mobilegameforum.abs;

import org.json.JSONException;

import java.io.Serializable;

public abstract class AbsSerializableEntity implements Serializable {

    /** Fills the entity from a parsed JSON value; subclasses override the form they read. */
    public void parse(Object json) throws JSONException {
    }

    public void parseJson(Object json) throws JSONException {
    }
}
