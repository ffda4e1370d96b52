/*
 * Hosts one feature screen chosen by the menu_id intent extra, putting the matching fragment into
 * R.id.container and setting a matching toolbar title. The toolbar's back arrow finishes the
 * activity, and the base context is wrapped by Calligraphy so its fonts apply to the inflated
 * views.
 */
package com.briverix.turizmo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ma.flashsdk.GifProvider.fragments.FlashFragment;
import com.ma.flashsdk.GifProvider.fragments.FlashPhotoEditorFragment;
import com.ma.flashsdk.GifProvider.fragments.FlashSunsignsFragment;
import com.ma.flashsdk.translate.FlashTranslatorFragment;

import model.DrawerItem;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Mob_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mob_arts);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Defaults to 0 when the extra is missing; an id that matches no case leaves the container
        // without a fragment and the title unset here.
        int menuClickedId = getIntent().getIntExtra("menu_id", 0);
        switch (menuClickedId) {
            case DrawerItem.MORE_FEATURES:

                getSupportActionBar().setTitle(getResources().getString(R.string.more_feature));
                // replace removes any fragment already in the container, so only one feature
                // screen is shown at a time.
                fragmentManager.beginTransaction().replace(R.id.container, new Mob_MoreFeaturesFragment())
                        .commit();
                break;

            case DrawerItem.HOROSCOPE:



                getSupportActionBar().setTitle(getResources().getString(R.string.horoscope));
                fragmentManager.beginTransaction().replace(R.id.container, new FlashSunsignsFragment()).commit();
                break;


            case DrawerItem.PHOTO_EDITOR:

                getSupportActionBar().setTitle(getResources().getString(R.string.photo_editor));
                fragmentManager.beginTransaction().replace(R.id.container, new FlashPhotoEditorFragment())
                        .commit();
                break;
            case DrawerItem.TRANSLATION:
                getSupportActionBar().setTitle(getResources().getString(R.string.translator));
                fragmentManager.beginTransaction().replace(R.id.container, new FlashTranslatorFragment()).commit();
                break;

            case DrawerItem.FLASH_FEATURES:
                getSupportActionBar().setTitle(getResources().getString(R.string.flash));
                // FlashFragment is built through its factory with DrawerItem.FLASH_TYPE rather
                // than with a plain constructor like the other screens.
                fragmentManager.beginTransaction().replace(R.id.container,FlashFragment.getNewInstance(DrawerItem.FLASH_TYPE)).commit();
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
