/*
 * An empty final class with no fields, no methods and no declared constructor.
 */
package com.du91.mobilegameforum;

public final class Reserved {
}
