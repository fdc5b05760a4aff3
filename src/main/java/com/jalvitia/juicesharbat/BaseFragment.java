/*
 * Common support-library Fragment base for the app's screens; it adds no members.
 */
package com.jalvitia.juicesharbat;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
