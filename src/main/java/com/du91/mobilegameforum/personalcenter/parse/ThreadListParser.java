/*
 * Converts a JSON array of thread objects into ThreadSummary entries and appends them to threads
 * in array order; each call adds to the list without clearing it.
 */
package com.du91.mobilegameforum.personalcenter.parse;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.personalcenter.model.ThreadSummary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThreadListParser extends AbsSerializableEntity {
    
    public List<ThreadSummary> threads = new ArrayList<ThreadSummary>();

    @Override
    public final void parse(Object object) throws JSONException {
        // Any argument other than a JSONArray fails this cast before any entry is added.
        JSONArray toParseArray = (JSONArray) object;
        
        for (int i = 0; i < toParseArray.length(); i++) {
            // A non-object element makes getJSONObject throw, and the elements before it stay in
            // threads.
            JSONObject threadElement = toParseArray.getJSONObject(i);
            ThreadSummary threadSummary = new ThreadSummary();
            // Missing keys give 0 or an empty string instead of an error.
            threadSummary.uid = threadElement.optLong("uid");
            threadSummary.title = threadElement.optString("title");
            // Multiplied by 1000, so 1500000000 becomes 1500000000000.
            threadSummary.dateline = threadElement.optLong("dateline") * 1000;
            threadSummary.credits1 = threadElement.optInt("extcredits1");
            threadSummary.credits2 = threadElement.optInt("extcredits2");
            
            threads.add(threadSummary);
        }
    }
}
