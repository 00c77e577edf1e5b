/*
 * Gson-mapped discover list entry whose identity depends on url alone. Two items with the same url
 * but a different id or name are therefore equal and collide in hash sets.
 */
package com.fm1031.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DiscoverModel implements Serializable {

	@Expose public String id;
	@Expose public String url;
	@Expose public int type;
	@Expose public String icon;
	@Expose public String name;
	@Expose public String describe;
	@Expose public boolean isNew; // 是否是新增
	/**
	 * Like the other fields it is bound from JSON, but toString leaves it out.
	 */
	@Expose public int resIcon;
	@Expose public String newTag;// 钓鱼抽奖标志

	@Override
	public int hashCode() {
		// Hashes url only, on the usual 31 base. A null url gives 31 (31 × 1 + 0), which agrees
		// with equals, since equals treats two null urls as equal.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((url == null) ? 0 : url.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DiscoverModel other = (DiscoverModel) obj;
		if (url == null) {
			if (other.url != null)
				return false;
		} else if (!url.equals(other.url))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "DiscoverModel [id=" + id + ", url=" + url + ", type=" + type + ", icon=" + icon + ", name=" + name + ", describe="
				+ describe + ", isNew=" + isNew + ", newTag=" + newTag + "]";
	}

}
