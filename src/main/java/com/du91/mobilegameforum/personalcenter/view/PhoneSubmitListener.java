/*
 * Receives the typed code after PhoneBindDialog has checked it and the phone number's format.
 */
package com.du91.mobilegameforum.personalcenter.view;

public interface PhoneSubmitListener {
    void onPhoneSubmitted(String validateCode);

}
