/*
 * Turns a JSON array into Post objects, each filled by Post.fromJson and kept in array order. A
 * null input leaves the list empty. An element that is not a JSONObject makes the cast fail with
 * ClassCastException rather than JSONException.
 */
package com.du91.mobilegameforum.forum.model2;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.forum.model.Post;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThreadList extends AbsSerializableEntity {

    public List<Post> threads = new ArrayList<Post>();

    @Override
    public final void parse(final Object json) throws JSONException {
        JSONArray data = (JSONArray) json;
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject object = (JSONObject) data.get(i);
                Post post = new Post();
                post.fromJson(object);
                threads.add(post);
            }
        }
    }

}
