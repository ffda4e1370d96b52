package com.briverix.turizmo;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mob.sdk.objects.MA_BInfo;

import model.SubscriptionInterface;

import utils.Utils;

/**
 * The carrier subscription dialog: asks the phone number, then shows EnterPinCodeFragment in
 * R.id.mainfragment (which takes the place of the number entry). The host activity hears the
 * result when it implements SubscriptionInterface.
 */
public class SubscribeDialogFragment extends DialogFragment
{
    private EditText editPhoneNumber;

    public SubscribeDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe_dialog, container, false);

        editPhoneNumber = view.findViewById(R.id.editPhoneNumber);
        view.findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = editPhoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    editPhoneNumber.setError(getString(R.string.please_enter_phoneno));
                } else {
                    showPinCode(phoneNumber);
                }
            }
        });
        return view;
    }

    private void showPinCode(String phoneNumber)
    {
        Bundle b = new Bundle();
        b.putString("country_id", MA_BInfo.getCountry(getActivity()));
        b.putString("country_code", MA_BInfo.getCountryCode(getActivity()));
        b.putString("channel_id", getString(R.string.pin_channel_id));
        b.putString("phone_number", phoneNumber);
        b.putString("operator_id", Utils.getOperatorId(phoneNumber));

        EnterPinCodeFragment enterPinCodeFragment = new EnterPinCodeFragment();
        enterPinCodeFragment.setArguments(b);
        if (getActivity() instanceof SubscriptionInterface) {
            enterPinCodeFragment.setOnSubscribeListener((SubscriptionInterface) getActivity());
        }

        getChildFragmentManager().beginTransaction()
                .replace(R.id.mainfragment, enterPinCodeFragment)
                .commit();
    }
}
