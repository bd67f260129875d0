// Stand-in for the Tencent QQ open SDK (com.tencent.tauth): the result listener type of the share calls.
// The app passes none, so it declares no callbacks.
package com.tencent.tauth;

public interface IUiListener {
}
