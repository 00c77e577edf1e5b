// Stand-in for the Gensee webcast SDK's room member.
package com.gensee.entity;

public class UserInfo {
    private final long id;
    private final String name;

    public UserInfo(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() { return id; }
    public String getName() { return name; }

    @Override
    public String toString() {
        return "UserInfo [id=" + id + ", name=" + name + "]";
    }
}
