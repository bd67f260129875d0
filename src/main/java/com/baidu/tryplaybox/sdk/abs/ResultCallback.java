/*
 * Serializable callback whose subclasses receive one result object through handleResult.
 */
package com.baidu.tryplaybox.sdk.abs;

import java.io.Serializable;

public abstract class ResultCallback implements Serializable {
    public abstract void handleResult(Object result);
}
