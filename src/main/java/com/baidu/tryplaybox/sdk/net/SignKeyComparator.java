/*
 * Orders TreeMap keys by String natural order for the request signature. A key that is not a
 * String makes compare throw ClassCastException.
 */
package com.baidu.tryplaybox.sdk.net;

import java.util.Comparator;

/**
 * 签名key升序排序器
 */
final class SignKeyComparator implements Comparator {

    final RequestSigner signer;

    SignKeyComparator(RequestSigner signer) {
        this.signer = signer;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings({"unchecked"})
	public final int compare(Object c1, Object c2) {
        String s1 = (String)c1;
        String s2 = (String)c2;
        
        return s1.compareTo(s2);
    }
    

    private static int compareStrings(String str1, String str2) {
        return str1.compareTo(str2);
    }
}
