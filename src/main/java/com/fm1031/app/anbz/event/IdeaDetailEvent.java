/*
 * Event carrying an IdeaDetailModel, which can be replaced after creation through setIdea.
 */
package com.fm1031.app.anbz.event;

import com.fm1031.app.anbz.model.IdeaDetailModel;

public class IdeaDetailEvent {
	public IdeaDetailModel getIdea() {
		return idea;
	}

	public void setIdea(IdeaDetailModel idea) {
		this.idea = idea;
	}

	private IdeaDetailModel idea;

	public IdeaDetailEvent(IdeaDetailModel model) {
		this.idea = model;
	}
}
