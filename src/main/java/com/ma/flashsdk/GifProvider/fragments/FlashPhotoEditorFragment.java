package com.ma.flashsdk.GifProvider.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ma.flashsdk.R;
import com.ma.flashsdk.photoeditor.editimage.EditImageActivity;

/**
 * Photo editor page: picks a picture from the gallery and opens it in the editor. The picture the
 * editor saves is shown on the page.
 */
public class FlashPhotoEditorFragment extends Fragment implements View.OnClickListener {

    private static final int PICK_IMAGE = 9989;
    private static final int EDIT_IMAGE = 9990;
    private View mView;
    private ImageView mImageViewEdited;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_flash_photo_editor, container, false);
        mImageViewEdited = mView.findViewById(R.id.imageview_edited);
        mView.findViewById(R.id.btn_pick_picture).setOnClickListener(this);
        return mView;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or edit comes back without data and changes nothing.
        if (requestCode == PICK_IMAGE && data != null && data.getData() != null) {
            Uri selectedImageUri = data.getData();
            Intent intent = new Intent(getActivity(), EditImageActivity.class);
            intent.setData(selectedImageUri);
            startActivityForResult(intent, EDIT_IMAGE);
        }

        if (requestCode == EDIT_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            Glide.with(getActivity()).load(data.getStringExtra(EditImageActivity.EXTRA_OUTPUT))
                    .into(mImageViewEdited);
        }
    }
}
