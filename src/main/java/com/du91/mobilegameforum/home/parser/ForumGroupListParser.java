/*
 * Builds ForumGroup objects, each with its ForumInfo list, from a JSON array of groups; a group is
 * kept only if at least one forum was read into it. visible is never set here and stays false.
 */
package com.du91.mobilegameforum.home.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.home.model.ForumGroup;
import com.du91.mobilegameforum.home.model.ForumInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ForumGroupListParser extends AbsSerializableEntity {
	public List<ForumGroup> groups;
	
	public ForumGroupListParser() {
		groups = new ArrayList<ForumGroup>();
		
	}

	@Override
	public void parse(Object rsp) {
		JSONArray array = (JSONArray) rsp;
		
		for (int i = 0; i < array.length(); i++) {
			ForumGroup group = new ForumGroup();
			
			JSONObject obj = array.optJSONObject(i);
			group.groupId = obj.optInt("gid");
			group.groupName = obj.optString("groupname");
			
			JSONArray subObj = obj.optJSONArray("forums");
			
			// The null test in the loop condition makes a missing forums key yield zero forums
			// instead of an exception.
			for (int j = 0; subObj != null && j < subObj.length(); j++) {
				ForumInfo info = new ForumInfo();
				
				JSONObject forumObj = subObj.optJSONObject(j);
				info.name = forumObj.optString("name");
				info.fid = forumObj.optInt("fid");
				info.kaid = forumObj.optInt("kaid");
				info.kuid = forumObj.optInt("kuid");
				info.icon = forumObj.optString("icon");
				
				group.forums.add(info);
			}
			
			// e.g. group A with two forums and group B with none give groups = [A].
			if (group.forums.size() > 0) {
				groups.add(group);
			}
		}
		
	}

	
}
