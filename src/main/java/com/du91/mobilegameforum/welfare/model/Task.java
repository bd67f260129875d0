package com.du91.mobilegameforum.welfare.model;

import java.io.Serializable;

/**
 * One of the user's tasks (TaskListParser). creditType 1 rewards gold, any other value moe;
 * status 0 apply, 1 ended, 2 draw, 3 doing, 4 no authority.
 */
public final class Task implements Serializable {
    public int taskId;
    public String name;
    public String description;
    public String icon;
    public int creditType;
    public int credits;
    public int score;
    public int taskType;
    public int status;
}
