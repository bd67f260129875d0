/*
 * Persists the login token, the login history and two flags in the private preferences file
 * account_pref2. The token is stored as eight separate keys: saveToken writes them, loadToken
 * reads them back and clearToken removes them, leaving history and flags untouched. History is a
 * short list of name/value credentials kept newest first by addHistory. It is joined into one
 * string, encrypted with CryptoHelper and split apart again by loadHistory. Every write uses
 * commit(), so it completes before the method returns.
 */
package com.du91.mobilegameforum.account.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.du91.mobilegameforum.account.entity.AccountCredential;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.lib.util.CryptoHelper;
import com.du91.mobilegameforum.lib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class AccountPrefs {
    
    /**
     * Returns null when the token, nickname or avatar string is missing or empty, so a partial
     * record never yields a token. The numeric fields default to 0.
     */
    public static AccountToken loadToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("account_pref2", Context.MODE_PRIVATE);
        int type = sp.getInt("account_type", 0);
        String token = sp.getString("account_token", null);
        
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        
        long uid = sp.getLong("account_uid", 0);
        long expires = sp.getLong("account_expires", 0);
        String nickname = sp.getString("account_nickname", null);
        if (TextUtils.isEmpty(nickname)) {
            return null;
        }
        
        String uidString = sp.getString("account_avatar", null);
        if (TextUtils.isEmpty(uidString)) {
            return null;
        }
        
        int vip = sp.getInt("account_vip", 0);
        int verify = sp.getInt("account_verify", 0);
        
        AccountToken tk = new AccountToken();
        tk.setType(type);
        tk.setToken(token);
        tk.setUid(uid);
        tk.setExpires(expires);
        tk.setNickname(nickname);
        tk.setUidString(uidString);
        tk.setVip(vip);
        tk.setVerify(verify);
        return tk;
    }
    
    private static String serializeHistory(List<AccountCredential> logHistory) {
        StringBuffer buff = new StringBuffer();
        if (logHistory != null && logHistory.size() > 0) {
            for (int i = 0; i < logHistory.size(); i++) {
                AccountCredential cred = logHistory.get(i);
                if (cred == null || StringUtils.isEmpty(cred.keyName)) {
                    continue;
                }
                buff.append(cred.keyName).append("@@@").append(cred.keyValue).append("||");
            }
        }
        
        String history = buff.toString();
        if (history.lastIndexOf("||") >= 0) {
            history = history.substring(0, history.lastIndexOf("||"));
        }
        
        history = CryptoHelper.getInstance().encrypt(history);
        return history;
    }
    
    /**
     * Writes all eight token keys in one edit. The uidString is kept under the avatar key, which
     * loadToken reads back the same way.
     */
    public static void saveToken(Context context, AccountToken token) {
        SharedPreferences sp = context.getSharedPreferences("account_pref2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("account_type", token.getType());
        editor.putString("account_token", token.getToken());
        editor.putLong("account_uid", token.getUid());
        editor.putLong("account_expires", token.getExpires());
        editor.putString("account_nickname", token.getNickname());
        editor.putString("account_avatar", token.getUidString());
        editor.putInt("account_vip", token.getVip());
        editor.putInt("account_verify", token.getVerify());
        editor.commit();
    }
    
    /**
     * Puts the given credential at the head of the saved history and keeps at most two older
     * entries. An empty name is ignored. A name already stored (compared case-insensitively) keeps
     * its stored object but takes the new value.
     */
    public static void addHistory(Context context, AccountCredential credential) {
        String mail = credential.keyName;
        String pass = credential.keyValue;
        
        if (StringUtils.isEmpty(mail)) {
            return;
        }
        
        List<AccountCredential> logHistory = loadHistory(context);
        List<AccountCredential> newHistory = new ArrayList<AccountCredential>();
        
        if (logHistory != null && logHistory.size() > 0) {
            boolean alreadyInList = false;
            int i = 0;
            for (; i < logHistory.size(); i++) {
                AccountCredential kp = logHistory.get(i);
                if (kp.keyName.equalsIgnoreCase(mail)) {
                    alreadyInList = true;
                    kp.keyValue = pass;
                    newHistory.add(kp);
                    // Removing the match here stops the loop below from copying it a second time.
                    logHistory.remove(i);
                    break;
                }
            }
            
            if (!alreadyInList) {
                // alway put the specified in top.
                newHistory.add(credential);
            }
            
            // count starts at 1 and reaches 3 after two iterations, so at most two older entries
            // follow the head. Example: head x with stored [a, b, c] gives [x, a, b]. A null entry
            // still uses up one of the two slots.
            int count = 1;
            for (i = 0; i < logHistory.size(); i++) {
                AccountCredential kp = logHistory.get(i);
                if (kp != null) {
                    newHistory.add(kp);
                }
                
                count++;
                if (count == 3) {
                    break; // max 2 history are enough.
                }
            }
        } else {
            // alway put the specified in top.
            newHistory.add(credential);
        }
        
        SharedPreferences sp = context.getSharedPreferences("account_pref2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("account_history", serializeHistory(newHistory));
        editor.commit();
    }
    
    /**
     * Drops every entry whose name matches mail case-insensitively, then rewrites the history even
     * if nothing matched. When no history is stored, nothing is written.
     */
    public static void removeHistory(Context context, String mail) {
        List<AccountCredential> logHistory = loadHistory(context);
        if (logHistory != null && logHistory.size() > 0) {
            int i = 0;
            for (; i < logHistory.size(); i++) {
                AccountCredential kp = logHistory.get(i);
                if (kp != null && !StringUtils.isEmpty(kp.keyName)) {
                    if (kp.keyName.equalsIgnoreCase(mail)) {
                        logHistory.remove(i);
                        // Steps back so the element shifted into slot i is also checked.
                        i--;
                    }
                }
            }
            
            SharedPreferences sp = context.getSharedPreferences("account_pref2", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("account_history", serializeHistory(logHistory));
            editor.commit();
        }
    }
    
    public static void setRememberPassword(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("account_pref2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("account_rememberpwd", value);
        editor.commit();
    }
    
    /**
     * Removes only the token keys, so history and the auto-login and remember-password flags
     * survive a logout.
     */
    public static void clearToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("account_pref2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("account_type");
        editor.remove("account_token");
        editor.remove("account_uid");
        editor.remove("account_expires");
        editor.remove("account_nickname");
        editor.remove("account_avatar");
        editor.remove("account_vip");
        editor.remove("account_verify");
        editor.commit();
    }
    
    public static void setAutoLogin(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("account_pref2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("account_autolog", value);
        editor.commit();
    }
    
    /**
     * Defaults to false when the flag was never written.
     */
    public static boolean isAutoLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences("account_pref2", Context.MODE_PRIVATE);
        return sp.getBoolean("account_autolog", false);
    }
    
    /**
     * Reverses serializeHistory: it decrypts, then splits the text into name/value pairs. Returns
     * null when the decrypted text is empty.
     */
    public static List<AccountCredential> loadHistory(Context context) {
        SharedPreferences sp = context.getSharedPreferences("account_pref2", Context.MODE_PRIVATE);
        String history = sp.getString("account_history", null);
        history = CryptoHelper.getInstance().decrypt(history);
        
        if (StringUtils.isEmpty(history)) {
            return null;
        }
        
        // The pattern is a character class matching a single |, so each || leaves an empty piece
        // between its two bars, and the check below skips that piece.
        String[] items = history.split("[||]");
        
        List<AccountCredential> logHistory = new ArrayList<AccountCredential>();
        for (int i = 0; i < items.length; i++) {
            String h = items[i];
            if (StringUtils.isEmpty(h)) {
                continue;
            }
            
            // A piece without @@@ becomes a credential with only a name, and its value is left
            // unset.
            String[] hs = h.split("\\@\\@\\@");
            AccountCredential kp = new AccountCredential();
            kp.keyName = hs[0];
            if (hs.length > 1) {
                kp.keyValue = hs[1];
            }
            logHistory.add(kp);
        }
        return logHistory;
    }
}
