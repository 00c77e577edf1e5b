// Stand-in for the Gensee webcast SDK's room member.
package com.gensee.entity;

public class UserInfo {
}
