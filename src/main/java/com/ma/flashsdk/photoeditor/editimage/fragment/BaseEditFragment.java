package com.ma.flashsdk.photoeditor.editimage.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ma.flashsdk.photoeditor.editimage.EditImageActivity;

/**
 * Base of the editor's tool pages. A tool is entered with onShow and left with backToMain.
 */
public abstract class BaseEditFragment extends Fragment {
    protected EditImageActivity activity;

    /**
     * The editor activity this page belongs to, looked up once.
     */
    protected EditImageActivity ensureEditActivity() {
        if (activity == null) {
            activity = (EditImageActivity) getActivity();
        }
        return activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the view is built, since subclasses use the activity while building it.
        ensureEditActivity();
    }

    public abstract void onShow();

    public abstract void backToMain();
}
