/*
 * Fills the five TextView fields of a TeacherAliveQaHistoryListAdapter.ViewHolder from a history
 * row view by resource id: question author, time, question text, answer author and answer text.
 * Reset sets them back to null.
 */
package com.fm1031.app.anbz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

public class TeacherAliveQaHistoryListAdapter$ViewHolder$$ViewInjector<T extends TeacherAliveQaHistoryListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a row layout missing any of these ids fails here with the field
   * name in the message rather than later with a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_author_tv, "field 'questionAuthorTv'");
    target.questionAuthorTv = finder.castView(view, R.id.question_author_tv, "field 'questionAuthorTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.question_content_tv, "field 'questionContentTv'");
    target.questionContentTv = finder.castView(view, R.id.question_content_tv, "field 'questionContentTv'");
    view = finder.findRequiredView(source, R.id.answer_author_tv, "field 'answerAuthorTv'");
    target.answerAuthorTv = finder.castView(view, R.id.answer_author_tv, "field 'answerAuthorTv'");
    view = finder.findRequiredView(source, R.id.answer_content_tv, "field 'answerContentTv'");
    target.answerContentTv = finder.castView(view, R.id.answer_content_tv, "field 'answerContentTv'");
  }

  /**
   * After reset the holder has no views, so it must not be bound again until inject runs.
   */
  @Override public void reset(T target) {
    target.questionAuthorTv = null;
    target.timeTv = null;
    target.questionContentTv = null;
    target.answerAuthorTv = null;
    target.answerContentTv = null;
  }
}
