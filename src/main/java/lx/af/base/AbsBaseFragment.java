package lx.af.base;

import android.support.v4.app.Fragment;

/**
 * Base fragment of the lx.af framework.
 */
public class AbsBaseFragment extends Fragment {
}
