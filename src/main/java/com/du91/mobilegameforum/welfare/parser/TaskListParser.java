/*
 * Turns a JSON array of task objects into Task entries appended to tasks, copying each key to its
 * field with 0 or empty-string defaults.
 */
package com.du91.mobilegameforum.welfare.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.welfare.model.Task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskListParser extends AbsSerializableEntity {
    /**
     * Not cleared between parse calls, so entries from repeated calls accumulate.
     */
    public List<Task> tasks = new ArrayList<Task>();

    @Override
    public final void parse(Object jsonObject) throws JSONException {
        JSONArray rootObj = (JSONArray) jsonObject;

        for (int i = 0; i < rootObj.length(); i++) {
            // Throws JSONException if an element is not an object, and the tasks added earlier
            // stay in the list.
            JSONObject item = rootObj.getJSONObject(i);

            Task task = new Task();
            task.taskId = item.optInt("taskid");
            task.name = item.optString("name");
            task.description = item.optString("description");
            task.icon = item.optString("icon");
            task.creditType = item.optInt("credit_type");
            task.credits = item.optInt("credits");
            task.score = item.optInt("csc");
            task.taskType = item.optInt("task_type");
            task.status = item.optInt("status");

            tasks.add(task);
        }
    }
}
