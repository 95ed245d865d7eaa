/*
 * Holds one attention entry with an int id, header, name, school, target and percent strings, and
 * two boolean flags, isAdded and friend. Unlike AimAttentionEntity it is not Serializable, and
 * percent is kept as text, so callers parse it before doing any arithmetic.
 */
package com.jalleren.majorapp.model;

public class MineAttentionEntity {
    private String header;
    private String name;
    private String school;
    private String target;
    private String percent;
    private int id;
    private boolean isAdded;
    private boolean friend;

    public MineAttentionEntity() {
        super();
    }
    /**
     * Sets everything except friend, which keeps its default false until setFriend is called.
     */
    public MineAttentionEntity(int id ,String header, String name, String school, String target, String percent, boolean isAdded) {
        super();
        this.id = id;
        this.header = header;
        this.name = name;
        this.school = school;
        this.target = target;
        this.percent = percent;
        this.isAdded = isAdded;
    }
    public String getHeader() {
        return header;
    }
    public void setHeader(String header) {
        this.header = header;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getSchool() {
        return school;
    }
    public void setSchool(String school) {
        this.school = school;
    }
    public String getTarget() {
        return target;
    }
    public void setTarget(String target) {
        this.target = target;
    }
    public String getPercent() {
        return percent;
    }
    public void setPercent(String percent) {
        this.percent = percent;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The boolean accessors are isAdded and setAdded, so the bean-style property name is added
     * while the field itself is named isAdded.
     */
    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

}
