package com.cydanix.singlewikia.dev;

import android.support.v4.app.Fragment;

/**
 * A section of the developer screen; DevelopActivity stacks them in one container.
 */
public abstract class DevelopFragment extends Fragment {
}
