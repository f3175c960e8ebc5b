package com.mg.pandaloan.base;

import android.support.v4.app.Fragment;

/**
 * Common parent of the tab fragments; each builds its own view once and keeps it.
 */
public class BaseFragment extends Fragment {
}
