/*
 * Subclasses AbsBaseFragment without adding or overriding any member.
 */
package com.fm1031.app.base;

import lx.af.base.AbsBaseFragment;

public class BaseFragment extends AbsBaseFragment {
}
